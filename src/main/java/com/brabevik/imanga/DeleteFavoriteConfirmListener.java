package com.brabevik.imanga;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;

class DeleteFavoriteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final FavoriteFragment fragment;
    final MangaInfo manga;

    DeleteFavoriteConfirmListener(FavoriteFragment favoriteFragment, MangaInfo mangaInfo) {
        super();
        this.fragment = favoriteFragment;
        this.manga = mangaInfo;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Runs only after confirmation. The favourite is removed from FavoriteStore and then the
        // grid is redrawn.
        sweetAlertDialog.dismissWithAnimation();
        FavoriteStore.remove(this.manga);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
