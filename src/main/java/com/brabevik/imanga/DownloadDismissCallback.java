package com.brabevik.imanga;

import android.view.View;
import android.widget.AbsListView;

import com.brabevik.sync.DownloadDatabase;

/**
 * Removes dismissed downloads: their chapters are stopped, the items leave the list the adapter
 * shares with DownloadDatabase, and the database is saved.
 */
class DownloadDismissCallback implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
	final DownloadFragment downloadFragment;

	DownloadDismissCallback(DownloadFragment inFragment) {
		this.downloadFragment = inFragment;
	}

	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		// Positions arrive in descending order, so each removal leaves the others in place.
		for (int position : reverseSortedPositions) {
			DlChAc.pauseAll(DownloadDatabase.getDownloadItems().get(position));
			downloadFragment.adapter.remove(position);
		}
		DownloadDatabase.commit();
		downloadFragment.emptyTextView.setVisibility(DownloadDatabase.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
