/*
 * Drives multi-select on a download's chapter screen through the activity's shared state:
 * selectedChapters (row positions), the editing flag and the adapter. The buttons are told apart
 * by their current titles, so the select toggle works by rewriting its own title. Ending the mode
 * clears the selection and editing, then redraws the rows, which hides the checkboxes.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zn.imanga.R;

/**
 * Action mode of the chapter list: select all/none (one item that swaps its title) and delete.
 */
final class ChapterActionModeCallback implements ActionMode.Callback {
	final DlChAc activity;

	ChapterActionModeCallback(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add(activity.getResources().getString(R.string.iselect_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(activity.getResources().getString(R.string.delete)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// false, since the menu built in onCreateActionMode needs no changes.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		String title = (String) item.getTitle();
		// Titles are compared with the current resource strings, ignoring case, so each setTitle
		// below must use those same strings.
		if (title.equalsIgnoreCase(activity.getResources().getString(R.string.iselect_all))) {
			activity.selectedChapters.clear();
			// Selects by position, from 0 to the chapter count minus 1, which matches the
			// contains(position) check in ChapterAdapter.
			for (Integer i = 0; i < activity.comicDownload.getChapters().size(); i++) {
				activity.selectedChapters.add(i);
			}
			activity.adapter.notifyDataSetChanged();
			item.setTitle(activity.getResources().getString(R.string.iselect_none));
		} else if (title.equalsIgnoreCase(activity.getResources().getString(R.string.iselect_none))) {
			activity.selectedChapters.clear();
			activity.adapter.notifyDataSetChanged();
			item.setTitle(activity.getResources().getString(R.string.iselect_all));
		} else if (title.equalsIgnoreCase(activity.getResources().getString(R.string.delete))) {
			// Delete with nothing selected is ignored.
			if (activity.selectedChapters.size() > 0) {
				activity.showDeleteDialog();
			}
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Runs however the mode ends, including the back button, so the selection never outlives
		// editing.
		activity.selectedChapters.clear();
		activity.editing = false;
		activity.adapter.notifyDataSetChanged();
	}
}
