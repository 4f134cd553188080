/*
 * Confirm handler for the remove-all dialog that FavoriteActionModeCallback builds. It reaches the
 * grid adapter through that callback's fragment field.
 */
package com.brabevik.imanga;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.brabevik.sync.FavoriteStore;

class DeleteAllConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final FavoriteActionModeCallback callback;

    DeleteAllConfirmListener(FavoriteActionModeCallback favoriteActionModeCallback) {
        super();
        this.callback = favoriteActionModeCallback;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The dialog is closed first, then the store is emptied.
        sweetAlertDialog.dismissWithAnimation();
        // Clears every favourite in FavoriteStore, only after confirmation, then redraws the grid.
        FavoriteStore.removeAll();
        this.callback.fragment.adapter.notifyDataSetChanged();
    }
}
