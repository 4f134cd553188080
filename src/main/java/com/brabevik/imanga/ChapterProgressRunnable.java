package com.brabevik.imanga;

import android.view.View;
import android.widget.TextView;

import com.brabevik.sync.DownloadDatabase;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zn.imanga.R;

/**
 * Redraws the progress of the chapter being downloaded, if it belongs to the download shown and
 * its row is on screen.
 */
class ChapterProgressRunnable implements Runnable {
	final DlChAc activity;
	final int current;
	final int total;
	final int chapterIndex;

	ChapterProgressRunnable(DlChAc activity, int current, int total, int chapterIndex) {
		this.activity = activity;
		this.current = current;
		this.total = total;
		this.chapterIndex = chapterIndex;
	}

	@Override
	public void run() {
		if (activity.listView == null || !DownloadDatabase.isLoading(activity.comicIndex)) return;
		View row = activity.listView.getChildAt(chapterIndex - activity.listView.getFirstVisiblePosition());
		if (row != null) {
			NumberProgressBar bar = (NumberProgressBar) row.findViewById(R.id.dlChProgress);
			bar.setProgress(total == 0 ? 0 : current * 100 / total);
			activity.updateStatus((TextView) row.findViewById(R.id.dlChStatus), bar,
					current < total ? ChapterStatus.LOADING : ChapterStatus.DONE);
		}
	}
}
