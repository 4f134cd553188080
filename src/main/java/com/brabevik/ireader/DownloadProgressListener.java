/*
 * Forwards each progress report of one page download to that downloader's page view; it holds
 * nothing but the downloader.
 */
package com.brabevik.ireader;

/**
 * Passes the download percent of a page to its view's handler (what 0..100 is progress).
 */
class DownloadProgressListener {
    final BitmapDownloader downloader;

    DownloadProgressListener(BitmapDownloader downloader) {
        this.downloader = downloader;
    }

    void onProgress(int percent) {
        this.downloader.gestureImage.setLoadPercent(percent);
    }
}
