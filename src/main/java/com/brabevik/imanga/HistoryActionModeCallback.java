/*
 * Drives the contextual action bar used for multi-select in the history list. It adds a select-all
 * item that flips to select-none, and a delete item. Selection lives in the fragment's
 * selectedPositions; each change calls notifyDataSetChanged so rows redraw their check boxes, and
 * closing the mode clears the selection and leaves edit mode.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.sync.ReadHistory;
import com.zn.imanga.R;

final class HistoryActionModeCallback implements ActionMode.Callback {
	final HistoryFragment historyFragment; 
	HistoryActionModeCallback (HistoryFragment history) {
		this.historyFragment = history;
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add(historyFragment.getResources().getString(R.string.iselect_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(historyFragment.getResources().getString(R.string.delete)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Actions are told apart by comparing their title text with the resource strings, so those
		// strings must stay distinct.
		String title = (String) item.getTitle();
		if (title.equalsIgnoreCase(historyFragment.getResources().getString(R.string.iselect_all))) {
			historyFragment.selectedPositions.clear();
			// Selects every record index from 0 to size minus one; with 4 records the list becomes
			// 0, 1, 2, 3.
			for (Integer i = 0; i < ReadHistory.getRecords().size(); i++) {
				historyFragment.selectedPositions.add(i);
			}
			historyFragment.historyAdapter.notifyDataSetChanged();
			// Renaming the item turns the same button into its opposite action.
			item.setTitle(historyFragment.getResources().getString(R.string.iselect_none));
		} else if (title.equalsIgnoreCase(historyFragment.getResources().getString(R.string.iselect_none))) {
			historyFragment.selectedPositions.clear();
			historyFragment.historyAdapter.notifyDataSetChanged();
			item.setTitle(historyFragment.getResources().getString(R.string.iselect_all));
		} else if (title.equalsIgnoreCase(historyFragment.getResources().getString(R.string.delete))) {
			// The selection is handed to the dismiss animation, then cleared.
			historyFragment.animationAdapter.animateDismiss(historyFragment.selectedPositions);
			historyFragment.selectedPositions.clear();
		}

		return true;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		historyFragment.selectedPositions.clear();
		historyFragment.editMode = false;
		historyFragment.historyAdapter.notifyDataSetChanged();
	}

};
