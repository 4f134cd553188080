package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brabevik.sync.FavoriteStore;

class MangaUpdateReceiver extends BroadcastReceiver {
    final FavoriteFragment fragment;

    MangaUpdateReceiver(FavoriteFragment favoriteFragment) {
        super();
        this.fragment = favoriteFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing until the fragment has built its adapter. An empty adapter is reloaded from
        // FavoriteStore before redrawing; a non-empty one is only redrawn.
        if (this.fragment.adapter != null) {
            if (this.fragment.adapter.items.size() == 0) {
                this.fragment.adapter.setItems(FavoriteStore.getFavorites());
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
