/*
 * Shows download progress for one source page in whichever view mode is active. Scroll mode gets a
 * 0 to 1 fraction through setPageProgress, and paged mode gets an integer percent on the matching
 * ManhuaGestureImageRL.
 */
package com.brabevik.ireader;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ReaderLoadProgressListener implements ImageLoadingProgressListener {
    final MangaReader reader;
    final int page;

    ReaderLoadProgressListener(MangaReader reader, int page) {
        this.reader = reader;
        this.page = page;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        int targetPage = page;
        // In two-page mode, source page n reports to display index 2n, the first of its halves, so
        // page 3 reports to 6.
        if (MangaReader.twoPageMode)
        {
            targetPage = page * 2;
        }
        if (reader.scrollMode)
        {
            float progress = (float)current/(float)total;
            reader.setPageProgress(progress, targetPage);
        }
        else {
            // The percent is truncated: 333 of 1000 gives 33.
            int percent = (int)(((float)current / (float)total) * 100);
            ManhuaGestureImageRL pageView = reader.findPageView(targetPage);
            // findPageView can return null, and the update is then dropped.
            if (pageView != null) {
                pageView.setLoadPercent(percent);
            }
        }

    }
}
