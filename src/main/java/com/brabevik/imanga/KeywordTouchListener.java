/*
 * Feeds every touch to a GestureDetector, which calls back into this same object. onTouch always
 * returns false, so the events still reach the keyword views.
 */
package com.brabevik.imanga;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical fling over the hot keywords shows a new random set: flung up they fly in, flung down
 * they fly out. Taps still reach the keyword.
 */
class KeywordTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    final SearchAc activity;
    final GestureDetector detector;

    KeywordTouchListener(SearchAc activity) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only mostly vertical flings count. For example, velocityX 800 with velocityY -300 is
        // ignored and left unconsumed.
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        // In screen coordinates a negative velocityY is an upward fling.
        if (velocityY < 0) {
            activity.refreshLabelsFromMiddle();
        } else {
            activity.refreshLabelsFromOutside();
        }
        return true;
    }
}
