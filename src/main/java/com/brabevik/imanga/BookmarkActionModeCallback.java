/*
 * Action-mode menu for the ManhuaBMark bookmark list. It adds two always-visible items, select-all
 * and delete. Items have no ids, so each tap is matched against string resources by title,
 * ignoring case. The select-all item switches its own title between select-all and select-none,
 * and each title decides what the next tap does. Delete passes the selected indexes to
 * swipeAdapter.animateDismiss and then clears them. Ending the mode clears the selection and turns
 * off editMode.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zn.imanga.R;

final class BookmarkActionModeCallback implements ActionMode.Callback {
    final ManhuaBMark activity;

    BookmarkActionModeCallback(ManhuaBMark manhuaBMark) {
        super();
        this.activity = manhuaBMark;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        menu.add(this.activity.getResources().getString(R.string.iselect_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(this.activity.getResources().getString(R.string.delete)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning false tells the action mode that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if (this.activity.bookmarkAdapter == null) {
            // Without a bookmark adapter the tap is reported as not handled.
            return false;
        }
        String title = (String) item.getTitle();
        if (title.equalsIgnoreCase(this.activity.getResources().getString(R.string.iselect_all))) {
            // The selection is cleared before it is refilled, so no index appears twice. With
            // three bookmarks, the loop leaves 0, 1, 2 in bookmarkIndexes. If readingHistory is
            // null the selection stays empty, but the title still switches.
            this.activity.bookmarkIndexes.clear();
            if (ManhuaDetailAC.readingHistory != null) {
                Integer n = 0;
                while (n < ManhuaDetailAC.readingHistory.getBookmarks().size()) {
                    this.activity.bookmarkIndexes.add(n);
                    n = n + 1;
                }
            }
            this.activity.bookmarkAdapter.notifyDataSetChanged();
            // After this, the next tap on the same item matches the select-none branch below.
            item.setTitle(this.activity.getResources().getString(R.string.iselect_none));
        } else if (title.equalsIgnoreCase(this.activity.getResources().getString(R.string.iselect_none))) {
            this.activity.bookmarkIndexes.clear();
            this.activity.bookmarkAdapter.notifyDataSetChanged();
            item.setTitle(this.activity.getResources().getString(R.string.iselect_all));
        } else if (title.equalsIgnoreCase(this.activity.getResources().getString(R.string.delete))) {
            // animateDismiss gets the indexes before they are cleared on the next line.
            this.activity.swipeAdapter.animateDismiss(this.activity.bookmarkIndexes);
            this.activity.bookmarkIndexes.clear();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // However the mode ends, selection and edit mode are reset. The adapter is redrawn only if
        // it exists.
        this.activity.bookmarkIndexes.clear();
        this.activity.editMode = false;
        if (this.activity.bookmarkAdapter != null) {
            this.activity.bookmarkAdapter.notifyDataSetChanged();
        }
    }
}
