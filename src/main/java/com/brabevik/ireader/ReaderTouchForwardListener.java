/*
 * Feeds every touch on the view to the reader's gesture detector and returns true. This consumes
 * the event, so the view's own handling does not run.
 */
package com.brabevik.ireader;

import android.view.MotionEvent;
import android.view.View;

class ReaderTouchForwardListener implements View.OnTouchListener {
    final MangaReader reader;

    ReaderTouchForwardListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
         public boolean onTouch(View v, MotionEvent event) {
        reader.gestureDetector.onTouchEvent(event);
        return true;
    }
}
