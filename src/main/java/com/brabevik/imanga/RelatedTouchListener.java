/*
 * Ends the related-comics activity when the inherited swipe handling calls onExit, playing only a
 * slide-out to the right.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

/**
 * Swipe right closes the related-comics screen.
 */
class RelatedTouchListener extends ActivityCloseCallbacks {
    final RelatedMangasAC activity;

    RelatedTouchListener(RelatedMangasAC activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
        // Called after finish so this exit slide replaces the default transition; 0 gives the
        // screen underneath no enter animation.
        activity.overridePendingTransition(0, R.anim.slide_out_right);
    }
}
