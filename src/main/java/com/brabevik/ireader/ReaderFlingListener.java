/*
 * Turns flings at the edges of a chapter into chapter changes. In scroll mode only the vertical
 * direction and the stoppedAtEnd or stoppedAtStart flags matter. In paging mode the fling must
 * pass the speed and distance thresholds along the paging axis, and the reader must be on the last
 * or first page with the image fitting or its edge in view. Moving forward also waits for
 * isLoading to be false, but moving back does not.
 */
package com.brabevik.ireader;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.polites.android.GestureImageView;

class ReaderFlingListener extends GestureDetector.SimpleOnGestureListener {
    final MangaReader reader;

    ReaderFlingListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.reader.verticalPager != null && this.reader.verticalPager.currentImageView != null && e1 != null && e2 != null) {
            // The deltas are start minus end, so a positive value means the finger moved up or
            // left, which counts as forward.
            float deltaX = e1.getX() - e2.getX();
            float deltaY = e1.getY() - e2.getY();
            // Example: start y 500, end y 420, velocityY -900, deltaX 10. |velocityY| is at least
            // 100, deltaY 80 is at least 30 and more than 10, so the fling counts as vertical and
            // forward.
            boolean vertical = Math.abs(velocityY) >= 100.0f && Math.abs(deltaY) >= 30.0f && Math.abs(deltaY) > Math.abs(deltaX);
            boolean horizontal = Math.abs(velocityX) >= 100.0f && Math.abs(deltaX) >= 30.0f && Math.abs(deltaX) > Math.abs(deltaY);
            if (this.reader.scrollMode) {
                // Scroll mode ignores the thresholds and uses only the sign of deltaY.
                if (deltaY > 0.0f && this.reader.stoppedAtEnd) {
                    if (!this.reader.isLoading()) {
                        this.reader.goToNext();
                    }
                } else if (deltaY < 0.0f && this.reader.stoppedAtStart) {
                    this.reader.openPreviousChapter(true);
                }
            } else if (GestureImageView.verticalPaging) {
                if (vertical) {
                    // When the scaled image is no taller than the view, the fling changes chapter
                    // directly. Otherwise the image's bottom edge (forward) or top edge (back) must
                    // also be in view.
                    boolean pageFits = this.reader.verticalPager.currentImageView.getScaledHeight() <= this.reader.verticalPager.currentImageView.displayHeight;
                    if (deltaY > 0.0f) {
                        if (this.reader.onLastPage && (pageFits || this.reader.verticalPager.currentImageView.bottomEdgeInView) && !this.reader.isLoading()) {
                            this.reader.goToNext();
                        }
                    } else if (this.reader.onFirstPage && (pageFits || this.reader.verticalPager.currentImageView.topEdgeInView)) {
                        this.reader.openPreviousChapter(true);
                    }
                }
            } else if (horizontal) {
                // This is the horizontal counterpart: the width is compared with the view's, and
                // the right and left edges gate each direction.
                boolean pageFits = this.reader.verticalPager.currentImageView.getScaledWidth() <= this.reader.verticalPager.currentImageView.displayWidth;
                if (deltaX > 0.0f) {
                    if (this.reader.onLastPage && (pageFits || this.reader.verticalPager.currentImageView.rightEdgeInView) && !this.reader.isLoading()) {
                        // Right-to-left reading mirrors the direction, so a leftward fling calls
                        // openPreviousChapter instead of goToNext.
                        if (MangaReader.rightToLeft) {
                            this.reader.openPreviousChapter(true);
                        } else {
                            this.reader.goToNext();
                        }
                    }
                } else if (this.reader.onFirstPage && (pageFits || this.reader.verticalPager.currentImageView.leftEdgeInView)) {
                    if (MangaReader.rightToLeft) {
                        this.reader.goToNext();
                    } else {
                        this.reader.openPreviousChapter(true);
                    }
                }
            }
        }
        // false is always returned, so the fling is never reported as consumed.
        return false;
    }
}
