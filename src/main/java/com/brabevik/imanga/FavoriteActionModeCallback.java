/*
 * Action mode that FavoriteFragment.toggleEditMode starts for editing favourites. It shows one
 * always-visible remove-all item. Tapping it opens a warning SweetAlertDialog whose confirm button
 * runs DeleteAllConfirmListener. Ending the mode turns edit mode off and redraws the grid.
 */
package com.brabevik.imanga;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zn.imanga.R;

final class FavoriteActionModeCallback implements ActionMode.Callback {
    final FavoriteFragment fragment;

    FavoriteActionModeCallback(FavoriteFragment favoriteFragment) {
        super();
        this.fragment = favoriteFragment;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        menu.add(this.fragment.getResources().getString(R.string.remove_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning false tells the action mode that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // The item was added without an id, so it is recognised by its title, ignoring case.
        if (((String) item.getTitle()).equalsIgnoreCase(this.fragment.getResources().getString(R.string.remove_all))) {
            // The message resource is run through String.format with no arguments.
            final String title = String.format(this.fragment.getResources().getString(R.string.confirm_delete_all_favorite));
            SweetAlertDialog dialog = new SweetAlertDialog(this.fragment.getSherlockActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(title).setCancelText(this.fragment.getResources().getString(R.string.cancel)).setConfirmText(this.fragment.getResources().getString(R.string.confirm)).showCancelButton(true).setConfirmClickListener(new DeleteAllConfirmListener(this));
            // Tapping outside the dialog closes it without deleting anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        // Every tap is reported as handled, even one that matched nothing.
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Any end of the action mode leaves edit mode, including the finish() call in toggleEditMode.
        // This keeps the grid and the flag in step.
        this.fragment.editMode = false;
        this.fragment.adapter.notifyDataSetChanged();
    }
}
