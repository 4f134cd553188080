/*
 * Drives LocalReadFragment's multi-select. Its selectedPositions holds indexes into
 * LocalComicStore.getAll(). Every click edits that list and refreshes fragment.adapter so the
 * checkboxes redraw. Delete passes the positions to the animation adapter. Removal and saving then
 * happen in the dismiss callback. Whenever the mode ends, the selection state is reset.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.sync.LocalComicStore;
import com.zn.imanga.R;

/**
 * Action mode for multi-select. Items are identified by title text, so each handler compares
 * against the same strings used to create the items.
 */
final class LocalReadActionModeCallback implements ActionMode.Callback {
    final LocalReadFragment fragment;

    LocalReadActionModeCallback(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Titles are added as plain Strings, which the String cast in onActionItemClicked relies
        // on.
        MenuItem selectAllItem = menu.add(
                fragment.getResources().getString(R.string.iselect_all));
        selectAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem deleteItem = menu.add(
                fragment.getResources().getString(R.string.delete));
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Nothing in the menu changes between invalidations.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Every branch compares against the current resource strings without regard to case, so a
        // title changed by setTitle is matched on the next press.
        String title = (String) item.getTitle();

        if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.iselect_all))) {
            //select all button pressed
            fragment.selectedPositions.clear();
            // Fills in every store position, 0 through size minus 1. For example, three comics
            // give [0, 1, 2].
            for (Integer position = 0; position < LocalComicStore.getAll().size(); position++) {
                fragment.selectedPositions.add(position);
            }
            // Redraws the rows so each checkbox shows its new state.
            fragment.adapter.notifyDataSetChanged();
            // The title flips to select-none, and the next press is matched on that new title.
            item.setTitle(fragment.getResources().getString(R.string.iselect_none));
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.iselect_none))) {
            fragment.selectedPositions.clear();
            fragment.adapter.notifyDataSetChanged();
            // Flips back, so the button alternates between select-all and select-none.
            item.setTitle(fragment.getResources().getString(R.string.iselect_all));
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.delete))) {
            // Rows are removed and the store is saved in LocalReadDismissCallback. Here the
            // selection is only handed over and then cleared.
            fragment.animationAdapter.animateDismiss(fragment.selectedPositions);
            fragment.selectedPositions.clear();
        }
        // Every press is reported as handled, even one whose title matches no branch.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // However the action mode ends, the selection is emptied, selection mode turns off and the
        // checkboxes are hidden.
        fragment.selectedPositions.clear();
        // Cleared together with the selection, so the adapter redraws the rows outside selection
        // mode.
        fragment.selectionMode = false;
        fragment.adapter.notifyDataSetChanged();
        // when the action mode is closed, remove selection and
        // deselect everything
    }
}
