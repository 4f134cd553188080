/*
 * Swipe-exit handler for the search activity: finishes it with only a slide-out to the right.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

/**
 * Swipe right closes the search screen.
 */
class SearchTouchListener extends ActivityCloseCallbacks {
    final SearchAc activity;

    SearchTouchListener(SearchAc activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        // finish comes first, then the transition override, which sets 0 for the enter animation.
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_right);
    }
}
