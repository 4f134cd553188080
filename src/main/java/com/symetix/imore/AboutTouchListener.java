/*
 * Keeps the AActivity it was made for and closes it through closeActivity when
 * ActivityCloseCallbacks reports the exit swipe.
 */
package com.symetix.imore;

import android.content.Context;

import com.brabevik.imanga.ActivityCloseCallbacks;

/**
 * The close swipe on the about page leaves the screen the same way as home and back.
 */
class AboutTouchListener extends ActivityCloseCallbacks {
    final AActivity activity;

    AboutTouchListener(AActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.closeActivity();
    }
}
