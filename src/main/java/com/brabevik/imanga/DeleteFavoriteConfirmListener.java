package com.brabevik.imanga;

import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;

class DeleteFavoriteConfirmListener implements cn.pedant.SweetAlert.h {
    final FavoriteFragment fragment;
    final MangaInfo manga;

    DeleteFavoriteConfirmListener(FavoriteFragment favoriteFragment, MangaInfo mangaInfo) {
        super();
        this.fragment = favoriteFragment;
        this.manga = mangaInfo;
    }

    @Override
    public void a(cn.pedant.SweetAlert.d_2 sweetAlertDialog) {
        // Runs only after confirmation. The favourite is removed from FavoriteStore and then the
        // grid is redrawn.
        sweetAlertDialog.a();
        FavoriteStore.remove(this.manga);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
