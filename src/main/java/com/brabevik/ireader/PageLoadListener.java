/*
 * Decides what happens after each source page load. A failed load, or one completing with a null
 * bitmap, is retried through preloadPage in two-page mode or loadPageBitmap otherwise. A
 * successful load advances the loading bar, gives the bitmap to the matching page views for the
 * current scroll and two-page settings, and schedules SaveBitmapTask after 100 ms. It may also
 * rebuild the pager when checkTwoPage asks for a page cut.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zn.imanga.R;

/**
 * Loader callbacks for one source page of the reader. pageUrl is the cache key and pageFile the
 * file the page is saved to.
 */
class PageLoadListener implements ImageLoadingListener {
    final MangaReader reader;
    final int pageIndex;
    final String pageUrl;
    final String pageFile;

    PageLoadListener(MangaReader reader, int pageIndex, String pageUrl, String pageFile) {
        this.reader = reader;
        this.pageIndex = pageIndex;
        this.pageUrl = pageUrl;
        this.pageFile = pageFile;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (MangaReader.twoPageMode) {
            this.reader.preloadPage(this.pageIndex);
        } else {
            this.reader.loadPageBitmap(this.pageIndex);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // When the count of loaded pages reaches the page total, the bar shows done and hides
        // after 500 ms.
        if (loadedImage != null) {
            // Only non-null bitmaps are counted, so a failed page keeps the bar from reaching the
            // page total until a retry succeeds.
            this.reader.loadedImageCount++;
        }
        if (this.reader.loadingBar != null) {
            this.reader.loadingBar.bringToFront();
            this.reader.loadingBar.setProgress(this.reader.loadedImageCount);
            if (this.reader.pageSource != null && this.reader.loadedImageCount == this.reader.pageSource.size()) {
                this.reader.loadingBar.setProgressDrawable(this.reader.getResources().getDrawable(R.drawable.pg_done));
                new Handler().postDelayed(new HideProgressTask(this), 500);
            }
        }
        // The progress bar is updated before this retry, so a null result still moves the bar to
        // the front.
        if (loadedImage == null) {
            if (MangaReader.twoPageMode) {
                this.reader.preloadPage(this.pageIndex);
            } else {
                this.reader.loadPageBitmap(this.pageIndex);
            }
        } else {
            ManhuaGestureImageRL imageView;
            if (this.reader.scrollMode) {
                if (MangaReader.twoPageMode) {
                    this.reader.splitPageBitmaps(loadedImage, this.pageIndex);
                } else {
                    this.reader.applyPageBitmap(loadedImage, this.pageIndex);
                }
            } else if (MangaReader.twoPageMode) {
                // In two-page mode source page i feeds items 2i and 2i+1. For example, page 3 goes
                // to views 6 and 7, and both get the same full bitmap.
                imageView = this.reader.findPageView(this.pageIndex * 2);
                if (imageView != null) {
                    imageView.setPageBitmap(loadedImage);
                }
                imageView = this.reader.findPageView((this.pageIndex * 2) + 1);
                if (imageView != null) {
                    imageView.setPageBitmap(loadedImage);
                }
            } else if (this.reader.isCurrentPage(this.pageIndex)) {
                this.reader.pagerAdapter.currentPage.setPageBitmap(loadedImage);
            } else {
                imageView = this.reader.findPageView(this.pageIndex);
                if (imageView != null) {
                    imageView.setPageBitmap(loadedImage);
                }
            }
            // new Handler() binds to the calling thread's looper, so SaveBitmapTask runs there 100
            // ms later.
            new Handler().postDelayed(new SaveBitmapTask(this, loadedImage), 100);
            MangaReader.initImageLoader(1, this.reader, false);

            // try to detect whether splitPage is needed
            if (this.reader.autoPageCut && pageIndex <= MangaReader.maxCutCheckPages && !this.reader.pageCutForced
                    && reader.pageSource.size() < 150
                    && reader.checkTwoPage(loadedImage.getWidth() > loadedImage.getHeight(), reader.pageSource.size())
                    && !reader.scrollMode) {
                // Checked only with the automatic page cut, pages up to maxCutCheckPages, under 150
                // pages, with no forced cut. checkTwoPage is evaluated before the scroll-mode
                // test, so it still runs in scroll mode.
                this.reader.initPager(this.reader.buildPageContent(this.reader.pageSource), false);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
