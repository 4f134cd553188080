package com.brabevik.ireader;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MangaReader reader;

    ReaderGestureListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
         // The reader handles the tap; the base class result is still returned.
         reader.onSingleTap(e);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public void onLongPress(MotionEvent e){
        // Long press acts only in scroll mode, on the page under the finger, when that page is not
        // zoomed in (scale at most 1) and PhotoViewAttacher.noPinch is set.
        if (reader.recyclerView != null && reader.scrollMode) {
            View child = reader.recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null)
            {
                int position = reader.recyclerView.getChildAdapterPosition(child);

                PageViewHolder holder = (PageViewHolder) reader.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null && holder.photoView.getScale() <= 1 && PhotoViewAttacher.noPinch)
                     reader.onPageLongPress(e);
            }
        }
        // Runs the base handling whether or not the page handled the press.
        super.onLongPress(e);
    }


}
