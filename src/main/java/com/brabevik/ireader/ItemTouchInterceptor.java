/*
 * Lets a gesture detector see every touch on the page list without claiming it. Events are fed to
 * the detector in the intercept hook, and returning false leaves scrolling and child views to
 * handle them as usual.
 */
package com.brabevik.ireader;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class ItemTouchInterceptor implements RecyclerView.OnItemTouchListener {
    final MangaReader reader;
    final GestureDetectorCompat gestureDetector;

    ItemTouchInterceptor(MangaReader reader, GestureDetectorCompat gestureDetector) {
        this.reader = reader;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView calls this only for a listener whose intercept returned true, which never
     * happens here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
