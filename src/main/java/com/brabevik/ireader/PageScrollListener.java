/*
 * Tracks the current page and end-of-chapter gestures for the scroll-mode reader. Scroll events
 * set reader.scrollPageIndex and the page info from the first visible item. When scrolling
 * settles, the reader's stoppedAtEnd and stoppedAtStart flags record whether the list rests at an
 * end. A second stop in a row at the last page shows an interstitial or opens the next chapter,
 * while the first stop only shows the controls. Any new drag or fling hides them.
 */
package com.brabevik.ireader;

import android.support.v7.widget.RecyclerView;

class PageScrollListener extends RecyclerView.OnScrollListener {
    final MangaReader reader;

    /**
     * Last first-visible position, used only inside onScrolled.
     */
    private int firstVisiblePosition;

    PageScrollListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (reader.linearLayoutManager != null && reader.scrollMode)
        {
            // Any scroll movement clears both flags, so a stop at an end counts as a repeat only
            // when nothing scrolled since the previous idle state.
            reader.stoppedAtEnd = reader.stoppedAtStart = false;
            // Prefers the first fully visible item. A page taller than the screen may leave none
            // fully visible, in which case the first partly visible item is used.
            firstVisiblePosition = reader.linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisiblePosition == RecyclerView.NO_POSITION)
                firstVisiblePosition = reader.linearLayoutManager.findFirstVisibleItemPosition();

            // With no item visible at all, the stored index is kept and the page info is refreshed
            // with it.
            if (firstVisiblePosition == RecyclerView.NO_POSITION)
            {
                firstVisiblePosition = reader.scrollPageIndex;
                reader.updatePageInfo(reader.scrollPageIndex);
            }
            else {
                // The page info is updated only when the index changes, not on every scrolled
                // pixel.
                if (firstVisiblePosition != reader.scrollPageIndex) {
                    reader.scrollPageIndex = firstVisiblePosition;
                    reader.updatePageInfo(reader.scrollPageIndex);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (reader.scrollMode)
        {
            // Flags from the previous idle state, read before they are overwritten.
            boolean wasStoppedAtEnd = reader.stoppedAtEnd;
            boolean wasStoppedAtStart = reader.stoppedAtStart;

            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                reader.stoppedAtEnd = reader.isAtLastPage();
                if (reader.stoppedAtEnd)
                {
                    // Second idle at the last page: an interstitial is tried first, and the next
                    // chapter opens only if none was shown.
                    if (wasStoppedAtEnd)
                    {
                        boolean shown = reader.tryShowInterstitial();
                        if (!shown)
                        {
                            reader.openNextChapter();

                        }

                    }
                    else {
                        // The first idle at the last page only shows the controls.
                        MangaReader.showControlsFor(reader, false);
                    }
                }
                else
                {
                    // stoppedAtStart is recomputed only away from the last page; at the last page
                    // it keeps its earlier value.
                    reader.stoppedAtStart = reader.isAtFirstPage();
                    if (reader.stoppedAtStart)
                    {
                        // A second idle at the first page toggles the controls with true; the
                        // first idle only shows them.
                        if (wasStoppedAtStart){
                            MangaReader.toggleControlsFor(reader, true);

                        }
                        else {
                            MangaReader.showControlsFor(reader, false);
                        }
                    }
                }
            }
            else {
                // Dragging or settling hides the controls whenever the bottom bar or the
                // previous-page button is showing.
                if (reader.getBottomBar().isVisible() || reader.previousPageButton.isShown())
                    MangaReader.hideControlsFor(reader, false);
            }
        }
    }
}
