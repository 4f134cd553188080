package com.brabevik.ireader;

import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.m;

class PhotoTapListener implements m {
    final PageBitmapUpdater task;

    PhotoTapListener(PageBitmapUpdater task) {
        this.task = task;
    }

    @Override
    public void a(View view, MotionEvent motionEvent) {
        // Taps reach tapListener only while the page is zoomed in beyond scale 1.
        if (task.listener.adapter.tapListener != null && task.listener.holder.photoView.getScale() > 1)
            task.listener.adapter.tapListener.onTap(motionEvent);
    }
}
