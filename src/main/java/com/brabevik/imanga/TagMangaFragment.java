/*
 * Shows one tag or section as a grid. onCreateView empties the grid and loads the link twice in
 * one call: the cached copy first, then the server. TagMangaResponseHandler saves and shows the
 * server's copy only if currentLink still matches, so only the latest load can change the grid. A
 * "willSwitchWebsite" broadcast reaches TagMangaSiteSwitchReceiver; it is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.brabevik.imanga;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.brabevik.catalog.MangaCatalog;
import com.brabevik.helper.HttpHelper;
import com.brabevik.ireader.HeaderImageDownloader;
import com.brabevik.sync.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zn.imanga.R;

/**
 * The comics of one tag (arguments "tagName" and "tJLink"), or of the source's first section after
 * a website switch. The list at a link is a gzipped catalogue whose first section holds the
 * comics; it is shown from the cache at once and then refreshed from the server.
 */
public class TagMangaFragment extends SherlockFragment {
    GridView gridView;
    ProgressBar progressBar;
    TagMangaAdapter adapter;
    /**
     * Set on every load; response handlers compare it to their own link and drop answers for a
     * link the fragment has left.
     */
    String currentLink;
    String title;
    DisplayImageOptions imageOptions;
    BroadcastReceiver siteSwitchReceiver;

    /** Sets up the image loader (once, or again after a site switch when reset). */
    static void initImageLoader(Context context, boolean reset) {
        ImageLoader loader = ImageLoader.getInstance();
        if (reset) {
            // destroy drops the current set-up, so the isInited check below then builds a fresh
            // one.
            loader.destroy();
        }
        // The application and each fragment call this; the check makes only the first call without
        // reset do the set-up.
        if (!loader.isInited()) {
            // Uses the application context so the singleton loader holds no activity;
            // HeaderImageDownloader is the loader's downloader, and the headers built in load are
            // passed to it as its extra.
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .imageDownloader(new HeaderImageDownloader(context.getApplicationContext())).build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader(getSherlockActivity(), false);
        currentLink = getArguments().getString("tJLink");
        title = getArguments().getString("tagName");
        siteSwitchReceiver = new TagMangaSiteSwitchReceiver(this);
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(siteSwitchReceiver, new IntentFilter("willSwitchWebsite"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tag_manga, container, false);
        gridView = (GridView) view.findViewById(R.id.tagMangaGrid);
        progressBar = (ProgressBar) view.findViewById(R.id.tagMangaProgress);
        gridView.setOnItemClickListener(new BookItemClickListener(this));
        getSherlockActivity().getSupportActionBar().setTitle(title);
        resetContent();
        // true, true: the cache shows at once if it has this link, and the fetch then replaces it.
        load(currentLink, true, true);
        return view;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(siteSwitchReceiver);
        super.onDestroy();
    }

    /** Empties the grid; the progress bar shows if nothing arrives within 300 ms. */
    void resetContent() {
        adapter = null;
        gridView.setAdapter(null);
        // If show runs first, it has already hidden the bar.
        progressBar.postDelayed(new ProgressIndicatorRunnable(this), 300);
    }

    /** Shows the list at link from the cache (fromCache) and/or fetches it from the server (fetch). */
    void load(String link, boolean fromCache, boolean fetch) {
        // Set before any fetch starts, so a response for an older link is dropped.
        currentLink = link;
        // Rebuilt on every load so the headers follow the site in use after a switch.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.bthumbnail_placeholder)))
                .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .extraForDownloader(SharedApplication.getRequestHeaders(SharedApplication.getWebsiteName(SharedApplication.getWebsiteInUse())))
                .build();
        if (fromCache) {
            // Nothing cached for this link yields an empty catalogue, which show ignores.
            show(new MangaCatalog(FileUtils.readCache(getSherlockActivity(), link)));
        }
        if (fetch) {
            HttpHelper.fetchBinary(link, new TagMangaResponseHandler(this, link));
        }
    }

    void show(MangaCatalog list) {
        // An empty list leaves the grid and the progress bar unchanged, so the loading state stays
        // up until the fetch ends.
        if (list.isEmpty()) {
            return;
        }
        adapter = new TagMangaAdapter(this, list);
        gridView.setAdapter(adapter);
        // GONE even if the delayed progress task has not run yet.
        progressBar.setVisibility(View.GONE);
    }
}
