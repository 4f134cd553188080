/*
 * Forwards taps on a page image to the adapter's tap listener, only when a listener is set and the
 * image is zoomed above scale 1; other taps are ignored here.
 */
package com.brabevik.ireader;

import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PageBitmapUpdater task;

    PhotoTapListener(PageBitmapUpdater task) {
        this.task = task;
    }

    @Override
    public void onViewTap(View view, MotionEvent motionEvent) {
        if (task.listener.adapter.tapListener != null && task.listener.holder.photoView.getScale() > 1)
            task.listener.adapter.tapListener.onTap(motionEvent);
    }
}
