/*
 * Keeps the SActivity it was made for and closes it through closeActivity on the exit swipe.
 * SettingsViewBackGesture reuses it unchanged.
 */
package com.symetix.imore;

import android.content.Context;

import com.brabevik.imanga.ActivityCloseCallbacks;

/**
 * The close swipe on the settings list leaves the screen the same way as home and back.
 */
class SettingsListBackGesture extends ActivityCloseCallbacks {
    final SActivity activity;

    SettingsListBackGesture(SActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.closeActivity();
    }
}
