package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Each long press turns editing on, with the selection action mode, or off again.
 */
class ChapterLongClickListener implements AdapterView.OnItemLongClickListener {
	final DlChAc activity;

	ChapterLongClickListener(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.editing = !activity.editing;
		if (activity.editing) {
			activity.actionMode = activity.startActionMode(new ChapterActionModeCallback(activity));
			activity.adapter.notifyDataSetChanged();
		} else if (activity.actionMode != null) {
			activity.actionMode.finish();
		}
		return true;
	}
}
