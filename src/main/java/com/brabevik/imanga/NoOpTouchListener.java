/*
 * A touch listener that always returns false, so it never consumes events and the list handles
 * every touch itself.
 */
package com.brabevik.imanga;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final TagDrawerFragment owner;

    NoOpTouchListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
