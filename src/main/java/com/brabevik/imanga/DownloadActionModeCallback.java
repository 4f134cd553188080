/*
 * Runs the multi-select action mode of the download list. It adds a select-all/none toggle and a
 * delete item, edits DownloadFragment.selectedPositions, and asks the adapter to redraw so the row
 * checkboxes follow that set. Items are told apart only by their displayed titles, so the toggle
 * works by renaming itself between the two strings. Ending the mode clears the selection and
 * leaves selection mode.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.sync.DownloadDatabase;
import com.zn.imanga.R;

final class DownloadActionModeCallback implements ActionMode.Callback {
    final DownloadFragment downloadFragment;

    DownloadActionModeCallback(DownloadFragment inFragment) {
        super();
        downloadFragment = inFragment;
    }

	@Override
	public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		MenuItem item = menu.add(downloadFragment.getResources().getString(R.string.iselect_all));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item = menu.add(downloadFragment.getResources().getString(R.string.delete));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
		// Returning false reports that the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		final String title = (String) item.getTitle();
		// Titles are compared case-insensitively against the current resource strings. An item
		// matching none of them does nothing but is still reported as handled.
		if (title.equalsIgnoreCase(downloadFragment.getResources().getString(R.string.iselect_all))) {
            downloadFragment.selectedPositions.clear();
			// Adds every index from 0 to count-1 of the shared list. For example, 3 items give {0,
			// 1, 2}, which are adapter positions without the header offset.
			for (Integer i = 0; i < DownloadDatabase.getDownloadItems().size(); i++) {
                downloadFragment.selectedPositions.add(i);
			}

            downloadFragment.adapter.notifyDataSetChanged();
			item.setTitle(downloadFragment.getResources().getString(R.string.iselect_none));
		} else if (title.equalsIgnoreCase(downloadFragment.getResources().getString(R.string.iselect_none))) {
            downloadFragment.selectedPositions.clear();
            downloadFragment.adapter.notifyDataSetChanged();
			item.setTitle(downloadFragment.getResources().getString(R.string.iselect_all));
		} else if (title.equalsIgnoreCase(downloadFragment.getResources().getString(R.string.delete))) {
            // An empty selection never opens the delete dialog.
            if (downloadFragment.selectedPositions.size() > 0) {
                downloadFragment.showDeleteDialog();
            }
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(final ActionMode mode) {
        // This runs for every way the mode ends, including the Done button, finish() from
        // onDestroyView and a second long press. So a selection never outlives the mode.
        downloadFragment.selectedPositions.clear();
		downloadFragment.selectionMode = false;
        downloadFragment.adapter.notifyDataSetChanged();
	}

}
