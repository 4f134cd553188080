package com.brabevik.imanga;

import com.brabevik.sync.FavoriteStore;

class EmptyStateUpdater implements Runnable {
    final FavoriteFragment fragment;

    EmptyStateUpdater(FavoriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
        if (FavoriteStore.count() == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE. The empty text shows only when FavoriteStore
            // holds no items.
            this.fragment.emptyView.setVisibility(0);
        } else {
            this.fragment.emptyView.setVisibility(8);
        }
    }
}
