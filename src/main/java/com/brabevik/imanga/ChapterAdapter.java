/*
 * Binds each chapter of a download to a recycled row and computes its percent progress and status.
 * The activity renders the status. Edit state and selection come from the activity's editing flag
 * and selectedChapters.
 */
package com.brabevik.imanga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevik.sync.ChapterQueueItem;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zn.imanga.R;

import java.util.ArrayList;

/**
 * Chapter rows of one download: name, status and page progress, with a checkbox while editing.
 * The list is the download's own chapter list, so removing a row removes the chapter.
 */
class ChapterAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<ChapterQueueItem> {
	final DlChAc activity;
	/**
	 * The same list that was handed to the superclass, kept here for indexed reads in getView.
	 */
	final ArrayList<ChapterQueueItem> chapters;

	ChapterAdapter(DlChAc activity, ArrayList<ChapterQueueItem> chapters) {
		super(chapters);
		this.activity = activity;
		this.chapters = chapters;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ChapterViewHolder holder;
		if (rowView == null) {
			rowView = LayoutInflater.from(activity).inflate(R.layout.dl_chapter_item, parent, false);
			holder = new ChapterViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.dlChName);
			holder.status = (TextView) rowView.findViewById(R.id.dlChStatus);
			holder.progress = (NumberProgressBar) rowView.findViewById(R.id.dlChProgress);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.dlChCheckbox);
			rowView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) rowView.getTag();
		}
		ChapterQueueItem chapter = chapters.get(position);
		int[] progress = chapter.getProgress();
		holder.name.setText(chapter.getName());
		// An integer percent, rounded down, and 0 when the total is 0, which avoids dividing by
		// zero. Example: 7 of 20 pages gives 7 * 100 / 20 = 35.
		holder.progress.setProgress(progress[1] == 0 ? 0 : progress[0] * 100 / progress[1]);
		activity.updateStatus(holder.status, holder.progress, getStatus(chapter, progress));
		holder.checkBox.setVisibility(activity.editing ? View.VISIBLE : View.GONE);
		// Selection is by row position and is set on every bind, so a recycled row does not keep
		// another row's check.
		holder.checkBox.setChecked(activity.selectedChapters.contains(position));
		return rowView;
	}

	/**
	 * Done once every page is stored; then failed, paused (inactive), loading (some pages stored)
	 * or waiting.
	 */
	static ChapterStatus getStatus(ChapterQueueItem chapter, int[] progress) {
		// The order matters. A done chapter is DONE whatever its failed or active flags say, and
		// an inactive one is PAUSED before its progress is looked at. Examples: active with 0 of
		// 12 pages is WAITING, and active with 3 of 12 is LOADING.
		if (chapter.isDone()) {
			return ChapterStatus.DONE;
		} else if (chapter.isFailed()) {
			return ChapterStatus.FAILED;
		} else if (!chapter.isActive()) {
			return ChapterStatus.PAUSED;
		}
		return progress[0] > 0 ? ChapterStatus.LOADING : ChapterStatus.WAITING;
	}
}
