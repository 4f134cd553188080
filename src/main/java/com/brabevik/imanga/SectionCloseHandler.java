/*
 * Swipe-exit handler for the section screen. It marks the activity as closing, and
 * SectionClickListener then ignores taps.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

class SectionCloseHandler extends ActivityCloseCallbacks {
    final CatDetailAC activity;

    SectionCloseHandler(CatDetailAC activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Sets closing before finishing, then slides out to the right with no enter animation.
     */
    @Override
    public void onExit() {
        activity.closing = true;
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_right);
    }
}
