/*
 * Item, position and holder are captured when the row is bound. A tap therefore acts on that row's
 * download and then redraws the same holder.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;

/**
 * A tap on a row's progress ring pauses that download, or resumes it when it is paused.
 */
class ProgressClickListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadItem item;
	final int position;
	final DownloadRowHolder holder;

	ProgressClickListener(DownloadListAdapter adapter, DownloadItem item, int position, DownloadRowHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Resuming calls DlChAc.startAll and then DownloadDatabase.startDownload. Pausing calls
		// only DlChAc.pauseAll.
		if (item.isPaused()) {
			DlChAc.startAll(item);
			DownloadDatabase.startDownload();
		} else {
			DlChAc.pauseAll(item);
		}
		// The status, ring and layout are redrawn from the item's new state.
		adapter.downloadFragment.updateItemStatus(holder.statusText, holder.progress, holder.progressLayout, item, position);
	}
}
