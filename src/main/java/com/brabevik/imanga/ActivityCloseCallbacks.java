/*
 * Feeds every touch to a GestureDetector and sorts flings by direction into three hooks. The hooks
 * are empty by default, so a subclass overrides only the gestures it needs.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe gestures of a screen: a fling to the right closes it (onExit); a fling up hides its bars
 * (onHideBar) and a fling down shows them (onShowBar). Touches are only watched, never consumed,
 * so the views keep scrolling and clicking.
 */
public abstract class ActivityCloseCallbacks implements View.OnTouchListener {
    final GestureDetector detector;

    public ActivityCloseCallbacks(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when one axis is more than twice the other. velocityX 900
                // with velocityY 300 is horizontal, while 900 with 500 is diagonal and ignored. A
                // leftward horizontal fling does nothing.
                if (Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                    if (velocityX > 0) {
                        onExit();
                    }
                } else if (Math.abs(velocityY) > Math.abs(velocityX) * 2) {
                    // A negative Y velocity means the finger moved up the screen.
                    if (velocityY < 0) {
                        onHideBar();
                    } else {
                        onShowBar();
                    }
                }
                // Returning false leaves the fling unhandled as far as the detector is concerned.
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    public void onExit() {
    }

    public void onHideBar() {
    }

    public void onShowBar() {
    }
}
