/*
 * Rebuilds the rows from current data and then toggles the empty label by ReadHistory's record
 * count.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.sync.ReadHistory;

/**
 * Redraws the history after returning to it and shows the empty label when there is none.
 */
class HistoryResumeTask implements Runnable {
	final HistoryFragment fragment;

	HistoryResumeTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.historyAdapter.notifyDataSetChanged();
		fragment.emptyTextView.setVisibility(ReadHistory.getRecords().isEmpty() ? View.VISIBLE : View.GONE);
	}
}
