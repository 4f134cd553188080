/*
 * Feeds chapter pages into the scrolling RecyclerView, one PageViewHolder per item. Binding picks
 * the source page, with two list items per page in two-page mode. It then sets the background and
 * tint, and either hides the loading overlay for a cached file or shows a placeholder one screen
 * tall with a progress bar. The image is loaded through the shared ImageLoader with a
 * PageImageLoadListener, which posts a PageBitmapUpdater to size the view, show the bitmap and
 * move a fresh download into this page's cache file. Two-page, local and tint settings are read
 * from MangaReader's static fields at each bind.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brabevik.model.PageList;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.imanga.EntranceAC;
import com.brabevik.imanga.SharedApplication;
import com.brabevik.sync.FileUtils;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.zn.imanga.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PageAdapter extends RecyclerView.Adapter {
    Context context;
    PageList pageSource;
    String chapterName;
    /**
     * Screen size from AndroidUtils.getScreenSize. Index 1 sets the placeholder height, and
     * PageBitmapUpdater uses index 0 as the width that pages are scaled to.
     */
    int[] screenSize;
    /**
     * Receives taps on zoomed-in pages through PhotoTapListener; may be null, and is then skipped.
     */
    ReaderTouchListener tapListener;
    /**
     * Bound to the looper of the thread that builds the adapter; load callbacks post
     * PageBitmapUpdater through it so view changes run there.
     */
    Handler handler = new Handler();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPage((PageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflatePageHolder(parent, viewType);
    }

    /**
     * The screen size is read once here; refreshPageSizes reads it again.
     */
    public PageAdapter(PageList pageSource,  String chapterName, Context context, ReaderTouchListener tapListener) {
        this.pageSource = pageSource;
        this.context = context;
        this.chapterName = chapterName;
        screenSize = AndroidUtils.getScreenSize(context);
        this.tapListener = tapListener;

    }

    @Override
    public int getItemCount() {
        // With no page source the list is empty. In two-page mode each source image yields two
        // items, so 12 pages give 24 items.
        if (pageSource != null)
        {
            int count = pageSource.size();
            if (MangaReader.twoPageMode)
            {
                count = count * 2;
            }
            return count;
        }
        return 0;
    }

    /**
     * Rereads the screen size and rebinds every item, so placeholder heights and page widths
     * follow the new size.
     */
    public void refreshPageSizes()
    {
        screenSize = AndroidUtils.getScreenSize(context);
        notifyDataSetChanged();
    }
    public PageViewHolder inflatePageHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_itemview, parent, false);
        return new PageViewHolder(itemView);
    }


    public void bindPage(final PageViewHolder holder, final int position) {

        bindPageView(holder, position, false);

    }

    /**
     * forceReload skips the cache check and loads from the page's own path, with the progress
     * placeholder shown again.
     */
    void bindPageView(final PageViewHolder holder, final int position, boolean forceReload)
    {
        // The number shown is the 1-based list position, so in two-page mode it counts halves
        // rather than source pages.
        holder.pageNumberView.setText("" + (position + 1));

        int sourcePage = position;

        // The colour comes from Colour.charcoalColor() when blackBackground is set, otherwise from the tint. A
        // zero result falls back to white.
        int backgroundColor = MangaReader.blackBackground ? Colour.charcoalColor() : MangaReader.imageTintColor;
        if (backgroundColor == 0)
            backgroundColor = Color.WHITE;

        holder.loadingLayout.setBackgroundColor(backgroundColor);
        
        // A nonzero tint is multiplied into the page image. Zero clears the filter, because the
        // holder may come from a tinted bind.
        if (MangaReader.imageTintColor != 0)
        {
            holder.photoView.setColorFilter(MangaReader.imageTintColor, PorterDuff.Mode.MULTIPLY);
        }
        else
            holder.photoView.clearColorFilter();

        // Two items share one source page: positions 4 and 5 both read page 2.
        if (MangaReader.twoPageMode)
            sourcePage = sourcePage / 2;

        String pageFileName = FileUtils.getPageFileName(chapterName, String.valueOf(sourcePage));
        String cachePath = FileUtils.getCachePath(MangaReader.sourceSite, MangaReader.mangaName, pageFileName, context);
        String referer = pageSource.getReferer(sourcePage);

        // Extra headers for the downloader: a Referer only when the source gives a nonempty one,
        // and the app's User-Agent in every case.
        Map<String, String> extra = new HashMap<String, String>();
        if (referer != null && referer.length() > 0)
            extra.put("Referer", referer);

        extra.put("User-Agent", SharedApplication.getUserAgent());

        // Disk caching on and memory caching off, with RGB_565 and no scaling; PageBitmapUpdater
        // does the sizing later.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.NONE)
                .extraForDownloader(extra)
                .build();
        String pagePath = pageSource.getPagePath(sourcePage);
        File file = new File(cachePath);
        ImageLoadingProgressListener progressListener = null;
         // A missing cache file or a forced reload shows the placeholder at one screen height,
         // resets the progress bar to 0 and clears any image left from an earlier bind. Only this
         // path attaches a progress listener.
         if (!file.exists() || forceReload) {
             FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenSize[1]);
             holder.loadingLayout.setLayoutParams(params);
             holder.loadingLayout.setVisibility(View.VISIBLE);
             holder.progressBar.setProgress(0f);
             holder.photoView.setImageBitmap(null);
             progressListener = new AdapterLoadProgressListener(this, holder);
             // no cached copy: only a forced reload or local mode loads the page below
             cachePath = null;
         }
        else holder.loadingLayout.setVisibility(View.GONE);

        // Forced reloads and local mode load from pagePath. Otherwise only an existing cache file
        // is loaded.
        if (forceReload || MangaReader.localMode)
        {
            cachePath = pagePath;
        }
        if (cachePath != null) {
            // pagePath and file are passed along so a finished download can be moved into this
            // page's cache file.
            ImageLoader.getInstance().displayImage(cachePath, new PageImageAware(cachePath, EntranceAC.getThumbnailSize()), options,
                    new PageImageLoadListener(this, holder, pagePath, position, file), progressListener);
        }
    }




}
