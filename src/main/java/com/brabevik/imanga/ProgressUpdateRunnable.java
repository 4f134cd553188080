/*
 * Refreshes one download row on the UI thread after a progress callback, without rebinding the
 * whole list. It finds the row's on-screen child, updates the ring, count text and status, then
 * refreshes the storage header. Rows that are not on screen are skipped; the adapter shows their
 * current values when it next binds them.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zn.imanga.R;

class ProgressUpdateRunnable implements Runnable {
    final DownloadFragment downloadFragment;
    final int position;

    ProgressUpdateRunnable(DownloadFragment inFragment, int position) {
        super();
        this.downloadFragment = inFragment;
        this.position = position;
    }

	@Override
	public void run() {
        DownloadItem dlItem = DownloadDatabase.getItem(position);
        // A null item ends the run before anything is updated, including the storage text.
        if(dlItem == null) return;

        int[] progress = dlItem.getProgress();

        final int firstVisPos = downloadFragment.listView.getFirstVisiblePosition();
        // +1 accounts for the storage header row
        final int childPosition = position - firstVisPos + 1;

        // For example, with the header scrolled off and first visible position 4, item 5 maps to
        // child 2. A row above the screen gives a negative index, for which getChildAt returns
        // null.
        if (childPosition < downloadFragment.listView.getChildCount()) {
            View childView = downloadFragment.listView.getChildAt(childPosition);
            if (childView != null) {
                ArcProgress ring = (ArcProgress) childView.findViewById(R.id.donut_progress);
                RelativeLayout progressLayout = (RelativeLayout) childView.findViewById(R.id.dlProgressLL);
                // Uses the same integer percentage as the adapter: 7 of 20 gives 35, and a zero
                // total gives 0.
                ring.setProgress(progress[1] == 0 ? 0 : progress[0] * 100 / progress[1]);
                ((TextView) childView.findViewById(R.id.dlProgressTv)).setText(progress[0] + "/" + progress[1]);
                TextView statusText = (TextView) childView.findViewById(R.id.dlMangaStatus);
                downloadFragment.updateItemStatus(statusText, ring, progressLayout, dlItem, position);
            }
        }

        // Free space is read again after every progress callback, so the header tracks the storage
        // that downloads use up.
        downloadFragment.updateStorageText(downloadFragment.storageTextView);
	}

}
