package com.brabevik.imanga;

import com.brabevik.sync.FavoriteStore;

class DeleteAllConfirmListener implements cn.pedant.SweetAlert.h {
    final FavoriteActionModeCallback callback;

    DeleteAllConfirmListener(FavoriteActionModeCallback favoriteActionModeCallback) {
        super();
        this.callback = favoriteActionModeCallback;
    }

    @Override
    public void a(cn.pedant.SweetAlert.d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        // Clears every favourite in FavoriteStore, only after confirmation, then redraws the grid.
        FavoriteStore.removeAll();
        this.callback.fragment.adapter.notifyDataSetChanged();
    }
}
