/*
 * Starts a file-based page load for a downloader on a new thread, so the thread running this task
 * is never blocked by the decode.
 */
package com.brabevik.ireader;

/**
 * Loads an already saved page file (double-page mode) instead of downloading it again.
 */
class CachedPageLoadTask implements Runnable {
    final BitmapDownloader downloader;

    CachedPageLoadTask(BitmapDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        new Thread(new FileBitmapLoader(this.downloader.gestureImage, this.downloader.path)).start();
    }
}
