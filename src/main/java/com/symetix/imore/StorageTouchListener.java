/*
 * Keeps the OverallStorageManager it was made for and closes it through closeActivity when
 * ActivityCloseCallbacks reports an exit swipe.
 */
package com.symetix.imore;

import android.content.Context;

import com.brabevik.imanga.ActivityCloseCallbacks;

/**
 * The close swipe on the storage list leaves the screen the same way as home and back.
 */
class StorageTouchListener extends ActivityCloseCallbacks {
    final OverallStorageManager activity;

    StorageTouchListener(OverallStorageManager activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.closeActivity();
    }
}
