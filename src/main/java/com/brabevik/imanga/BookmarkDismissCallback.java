/*
 * A swipe-dismiss callback that removes each dismissed row from the bookmark adapter, then saves
 * the reading history once.
 */
package com.brabevik.imanga;

import android.widget.AbsListView;

import com.brabevik.sync.ReadHistory;

/**
 * Removes the dismissed bookmarks from the reading record shown by ManhuaBMark and saves the
 * history.
 */
class BookmarkDismissCallback implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
    final ManhuaBMark activity;

    BookmarkDismissCallback(ManhuaBMark activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one does not shift those still to be
        // removed. For rows 5 and 2, row 5 goes first and 2 still points at the same bookmark.
        for (int position : reverseSortedPositions) {
            activity.bookmarkAdapter.remove(position);
        }
        ReadHistory.save();
    }
}
