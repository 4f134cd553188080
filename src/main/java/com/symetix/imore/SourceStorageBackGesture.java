/*
 * Touch callback for the per-website storage list: when ActivityCloseCallbacks reports an exit, it
 * finishes the activity with the same slide-out animation that the back key and the Up button use.
 */
package com.symetix.imore;

import android.content.Context;

import com.brabevik.imanga.ActivityCloseCallbacks;
import com.zn.imanga.R;

class SourceStorageBackGesture extends ActivityCloseCallbacks {
    final SourceStorageManagerAC activity;

    SourceStorageBackGesture(SourceStorageManagerAC activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_right);

    }
}
