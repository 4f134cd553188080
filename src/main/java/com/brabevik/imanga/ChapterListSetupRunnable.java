package com.brabevik.imanga;

import com.brabevik.sync.ChapterQueueItem;

/**
 * Wraps the chapter adapter for dismissal, attaches it, and scrolls to the first chapter that is
 * not complete yet.
 */
class ChapterListSetupRunnable implements Runnable {
	final DlChAc activity;

	ChapterListSetupRunnable(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.swipeAdapter = new com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter(activity.adapter,
				new ChapterDismissCallback(activity));
		activity.swipeAdapter.setAbsListView(activity.listView);
		activity.listView.setAdapter(activity.swipeAdapter);
		int position = 0;
		for (ChapterQueueItem chapter : activity.comicDownload.getChapters()) {
			if (!chapter.isDone()) {
				activity.listView.setSelection(position);
				break;
			}
			position++;
		}
	}
}
