/*
 * Worker job that rebuilds storage figures: clears the image and cover caches, zeroes the
 * estimated image size, recomputes the shared per-row sizeList, then posts a completion runnable
 * to the UI thread.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

class ReloadStorageTask implements Runnable {

    final OverallStorageManager activity;
    final ProgressDialog dialog;

    ReloadStorageTask(OverallStorageManager activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        OverallStorageManager.clearImageCache(activity.getApplicationContext());
        OverallStorageManager.clearCoverCache(activity.getApplicationContext());
        activity.estimatedImageSize = 0L;
        OverallStorageManager.sizeList = activity.collectCacheSizes();
        activity.runOnUiThread(new ReloadStorageDoneRunnable(this));

    }

}
