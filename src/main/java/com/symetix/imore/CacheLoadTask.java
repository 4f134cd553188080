/*
 * Runs twice. The first call, on the worker, computes the sizes into the static sizeList and posts
 * this same object to the UI thread. The loaded flag makes the second call do only the view
 * updates.
 */
package com.symetix.imore;

import android.view.View;

/**
 * Sizes the caches on the storage worker, then runs again on the UI thread to show the list,
 * hide the progress bar, fill in the header and schedule the guide.
 */
class CacheLoadTask implements Runnable {
    final OverallStorageManager activity;
    boolean loaded;

    CacheLoadTask(OverallStorageManager activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!loaded) {
            OverallStorageManager.sizeList = activity.collectCacheSizes();
            loaded = true;
            activity.runOnUiThread(this);
            return;
        }
        // The adapter is attached after sizeList is filled, so its first draw already has the
        // sizes.
        activity.storageList.setAdapter(activity.adapter);
        activity.loadingBar.setVisibility(View.GONE);
        activity.updateStorageHeader(activity.storageTextView);
        activity.scheduleStorageGuide();
    }
}
