/*
 * Passes the chosen entry of the cache menu to the storage screen. Any index other than 0 goes to
 * clearImagesAsync, including entries past 1.
 */
package com.symetix.imore;

import android.content.DialogInterface;

/**
 * Delete menu choice: entry 0 clears every cache, entry 1 only the images.
 */
class CacheDialogListener implements DialogInterface.OnClickListener {
    final OverallStorageManager activity;

    CacheDialogListener(OverallStorageManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.clearAllCacheAsync();
        } else {
            activity.clearImagesAsync();
        }
    }
}
