/*
 * Shows one reader page and loads it by one of several paths, all started by loadPage. loadPage
 * works out the page file from the page and chapter, or uses pagePath in local mode. It then
 * decodes that file on a worker thread, shows the failed face, waits for the reader to call
 * setPageBitmap, or on a retry fetches the page itself. Results from background threads come back
 * as handler messages: loadedBitmap is set or cleared before a -1 message, and load progress
 * arrives as a percent. Every touch goes to the reader first and then to the child views.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevik.imanga.EntranceAC;
import com.brabevik.sync.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;
import com.zn.imanga.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

/**
 * One page of the paged reader: a zoomable image, a progress ring and page number while it loads,
 * and a failed face with a message that retries on tap. A saved page file is decoded from disk;
 * otherwise the reader's page loader brings the page. A retry fetches it through the image loader,
 * or, on mobile data, asks first and then downloads it directly.
 */
public class ManhuaGestureImageRL extends RelativeLayout {
    Context context;
    final Activity activity;
    Handler handler;
    /**
     * Handed over through the handler together with a -1 message; null means the failed face
     * should be shown.
     */
    Bitmap loadedBitmap;
    boolean doublePages;
    /**
     * True for the odd index of a double-page pair, which picks the later half of the shared scan.
     */
    boolean secondPage;
    GestureImageView imageView;
    ImageView failedImageView;
    TextView messageTextView;
    View progressContainer;
    HoloCircularProgressBar progressView;
    View loadingView;
    String chapterName;
    String pagePath;
    String pageUrl;
    int startIndex;
    int pageIndex;
    ReaderTouchForwardListener touchForward;

    public ManhuaGestureImageRL(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.handler = new ImageResultHandler(this);
        this.imageView = new GestureImageView(context);
        // Stays hidden until a page bitmap is ready, so the loading number and ring show through.
        this.imageView.setVisibility(View.INVISIBLE);
        addView(this.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a MangaReader gets touch forwarding; on any other screen dispatchTouchEvent only
        // passes touches to the children.
        if (activity instanceof MangaReader) {
            this.touchForward = new ReaderTouchForwardListener((MangaReader) activity);
        }
        // The icon and the message share one listener, so a tap on either one retries.
        RetryClickListener retry = new RetryClickListener(this);
        this.failedImageView = new ImageView(context);
        // The view needs an id so the message can be placed BELOW it.
        this.failedImageView.setId(View.generateViewId());
        this.failedImageView.setVisibility(View.INVISIBLE);
        this.failedImageView.setOnClickListener(retry);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(this.failedImageView, center);
        this.messageTextView = new TextView(context);
        this.messageTextView.setText(R.string.reader_load_failed);
        this.messageTextView.setTextColor(Color.GRAY);
        this.messageTextView.setVisibility(View.INVISIBLE);
        this.messageTextView.setOnClickListener(retry);
        LayoutParams below = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        below.addRule(BELOW, this.failedImageView.getId());
        below.addRule(CENTER_HORIZONTAL);
        addView(this.messageTextView, below);
    }

    /**
     * Shows page index (the page file of source page index/2 in double-page mode). The page files
     * are kept under chapterName; pagePath is the file itself in local mode.
     */
    public void loadPage(int start, int index, String chapterName, String pagePath, String pageUrl, boolean doublePages, boolean retry) {
        this.startIndex = start;
        this.pageIndex = index;
        this.chapterName = chapterName;
        this.pagePath = pagePath;
        this.pageUrl = pageUrl;
        this.doublePages = doublePages;
        // With double pages, index 5 maps to source page 2 as its second half, and index 4 maps to
        // the same page as its first half.
        this.secondPage = doublePages && index % 2 == 1;
        // The number and ring are added only once, so retries reuse them instead of stacking
        // copies.
        if (this.progressView == null) {
            showLoading(index);
        }
        int source = doublePages ? index / 2 : index;
        // The cache path is built from site, manga, chapter and source page, so both halves of a
        // double page share one file.
        String file = MangaReader.localMode ? pagePath : FileUtils.getCachePath(MangaReader.sourceSite, MangaReader.mangaName,
                FileUtils.getPageFileName(chapterName, String.valueOf(source)), this.context);
        // Decoding runs off the UI thread; the result comes back through the handler.
        if (file != null && new File(file).exists()) {
            new Thread(new FileBitmapLoader(this, file)).start();
        } else if (MangaReader.localMode || pageUrl == null) {
            this.handler.sendEmptyMessage(-1);
        } else if (!retry && gaveUp(source)) {
            // The reader's page loader gave up on this page before its view existed.
            this.handler.sendEmptyMessage(-1);
        } else if (!retry) {
            // The reader's page loader brings the page (setPageBitmap); had it just finished, the
            // saved file is read a moment later.
            final String saved = file;
            // The check for a null drawable stops a page already set by setPageBitmap from being
            // decoded again.
            postDelayed(new Runnable() {
                public void run() {
                    if (imageView.getDrawable() == null && new File(saved).exists()) {
                        new Thread(new FileBitmapLoader(ManhuaGestureImageRL.this, saved)).start();
                    }
                }
            }, 1000);
        } else if (!MangaReader.mustAskMobileRead(this.context)) {
            ImageLoader.getInstance().displayImage(pageUrl, new PageImageAware(pageUrl, EntranceAC.getThumbnailSize()),
                    MangaReader.pageOptions(referer(source)), new ImageLoadListener(this, file), null);
        } else {
            // The allow listener gets the cache path, URL and referer, the same values
            // startDownload takes.
            MangaReader.askMobileRead(this.activity, new DismissAlertListener(this),
                    new AllowMobileReadListener(this, new String[]{file, pageUrl, referer(source)}));
        }
    }

    /** The reader showing this page, or null on another screen. */
    private MangaReader reader() {
        return this.activity instanceof MangaReader ? (MangaReader) this.activity : null;
    }

    /**
     * A page counts as given up after more than 3 retries; an index past the retry array counts as
     * not given up.
     */
    private boolean gaveUp(int source) {
        MangaReader reader = reader();
        return reader != null && source < reader.pageRetries.length && reader.pageRetries[source] > 3;
    }

    /**
     * Null when there is no reader or no page source; pageOptions then gets a null referer.
     */
    private String referer(int source) {
        MangaReader reader = reader();
        return reader != null && reader.pageSource != null ? reader.pageSource.getReferer(source) : null;
    }

    private void showLoading(int index) {
        TextView number = new TextView(this.context);
        number.setText(String.valueOf(index + 1));
        number.setTextSize(48);
        number.setTextColor(Color.LTGRAY);
        LayoutParams top = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        top.addRule(CENTER_HORIZONTAL);
        // On a 1920 px tall screen, the number sits 480 px from the top.
        top.topMargin = getResources().getDisplayMetrics().heightPixels / 4;
        this.loadingView = number;
        addView(number, top);
        LinearLayout container = new LinearLayout(this.context);
        container.setGravity(Gravity.CENTER);
        // The ring is 80 dp square: 160 px at density 2.
        int ring = (int) (80 * getResources().getDisplayMetrics().density);
        this.progressView = new HoloCircularProgressBar(this.context);
        container.addView(this.progressView, new LinearLayout.LayoutParams(ring, ring));
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        this.progressContainer = container;
        addView(container, center);
    }

    /** The reader's taps and flings see every touch on the page, zoomed, loading or failed. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchForward != null) {
            this.touchForward.onTouch(this, event);
        }
        // The children still get the event, so zoom and retry taps work. Returning true claims the
        // whole gesture, so the reader keeps getting the moves and ups that follow.
        super.dispatchTouchEvent(event);
        return true;
    }

    public void startDownload(String path, String url, String referer) {
        // The download runs off the UI thread.
        new Thread(new BitmapDownloader(this, path, url, referer)).start();
    }

    /** Shows the failed face and the retry message (through the handler), or hides them. */
    public void setErrorState(boolean failed) {
        if (failed) {
            // The bitmap is cleared before the message so the failed face is shown instead of an
            // old page.
            this.loadedBitmap = null;
            this.handler.sendEmptyMessage(-1);
        } else {
            this.failedImageView.setVisibility(View.INVISIBLE);
            this.messageTextView.setVisibility(View.INVISIBLE);
        }
    }

    public GestureImageView getImageView() {
        return this.imageView;
    }

    /** Shows a page the reader loaded (half of it for a double page), unless one is shown already. */
    public void setPageBitmap(Bitmap bitmap) {
        // A late result never replaces a page already shown, whether it came from the file or an
        // earlier call.
        if (bitmap == null || this.imageView.getDrawable() != null) {
            return;
        }
        // Hides any failed face left from an earlier attempt.
        setErrorState(false);
        // Cropping needs both double-page mode and a landscape bitmap; a portrait page in double
        // mode is shown whole.
        this.loadedBitmap = this.doublePages && isDoublePage(bitmap) ? cropHalf(!this.secondPage, bitmap) : bitmap;
        this.handler.sendEmptyMessage(-1);
    }

    public void setLoadPercent(int percent) {
        // Percents share the handler with the -1 signal, so a percent of -1 would be taken as that
        // signal.
        this.handler.sendEmptyMessage(percent);
    }

    /** A page wider than high: a scan of two pages side by side. */
    static boolean isDoublePage(Bitmap bitmap) {
        return bitmap.getWidth() > bitmap.getHeight();
    }

    /** Writes the page as a JPEG file; false when there is no bitmap or the write fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // A recycled bitmap cannot be compressed, so it is refused here.
        if (bitmap == null || path == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is not checked; if the folder is missing, opening the stream fails
        // and the method returns false.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns false when compress fails, even though the file may already have been
            // created.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** The half read first: the left one, or the right one when reading right to left. */
    public static Bitmap cropHalf(boolean firstHalf, Bitmap bitmap) {
        // Example: firstHalf true when reading left to right gives the left half; when reading
        // right to left, the same call gives the right half.
        return pickHalfPage(firstHalf == MangaReader.rightToLeft, bitmap);
    }

    public static Bitmap pickHalfPage(boolean rightPage, Bitmap bitmap) {
        // With an odd width of 1601, half is 800: the right page starts at x=800, is 800 wide, and
        // drops the last column.
        int half = bitmap.getWidth() / 2;
        return Bitmap.createBitmap(bitmap, rightPage ? half : 0, 0, half, bitmap.getHeight());
    }
}
