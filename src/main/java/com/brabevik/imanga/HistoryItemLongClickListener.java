package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HistoryFragment fragment;

	HistoryItemLongClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long press toggles edit mode. Turning it off calls finish() on the active action mode, if
		// any.
		fragment.editMode = !fragment.editMode;

		if (fragment.editMode) {
			// start the contextual action bar
			fragment.actionMode = fragment.getSherlockActivity().startActionMode(new HistoryActionModeCallback(fragment));
			fragment.historyAdapter.notifyDataSetChanged();
		} else {
			if (fragment.actionMode != null) {
				fragment.actionMode.finish();
			}
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
