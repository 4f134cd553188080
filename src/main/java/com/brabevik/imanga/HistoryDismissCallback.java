/*
 * Called by the list animation library once the swiped rows are gone. Each removal goes through
 * the fragment's historyAdapter, and ReadHistory then persists the result.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AbsListView;

import com.brabevik.sync.ReadHistory;

/**
 * Removes the dismissed rows from the history list the adapter shares with ReadHistory, saves it
 * and shows the empty label when nothing is left.
 */
class HistoryDismissCallback implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
	final HistoryFragment fragment;

	HistoryDismissCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		// Positions arrive in descending order, so each removal leaves the others in place.
		for (int position : reverseSortedPositions) {
			fragment.historyAdapter.remove(position);
		}
		// Saved once, after all the removals.
		ReadHistory.save();
		// Reads ReadHistory after the removals, so the label appears when the last row goes.
		fragment.emptyTextView.setVisibility(ReadHistory.getRecords().isEmpty() ? View.VISIBLE : View.GONE);
	}
}
