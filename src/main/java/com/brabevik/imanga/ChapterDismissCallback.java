package com.brabevik.imanga;

import android.widget.AbsListView;

import com.brabevik.sync.ChapterQueueItem;

import java.util.ArrayList;

/**
 * Removes dismissed chapters from the download: each is stopped, then the download drops them
 * (and leaves the database once empty) and the list is redrawn.
 */
class ChapterDismissCallback implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
	final DlChAc activity;

	ChapterDismissCallback(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		ArrayList<String> names = new ArrayList<String>();
		for (int position : reverseSortedPositions) {
			ChapterQueueItem chapter = activity.comicDownload.getChapters().get(position);
			chapter.cancel();
			names.add(chapter.getName());
		}
		activity.comicDownload.onDeleted(names);
		activity.adapter.notifyDataSetChanged();
	}
}
