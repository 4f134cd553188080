/*
 * Callback through which a zoomed page passes single taps to its owner.
 */
package com.brabevik.ireader;

import android.view.MotionEvent;

/**
 * Receives taps on a zoomed page in scroll mode.
 */
public interface ReaderTouchListener {
    void onTap(MotionEvent e);
}
