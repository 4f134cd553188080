/*
 * Runnable that FavoriteFragment.onResume posts 800 ms later. It redraws the grid and shows the
 * empty text only when FavoriteStore is empty.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.sync.FavoriteStore;

class EmptyStateUpdater implements Runnable {
    final FavoriteFragment fragment;

    EmptyStateUpdater(FavoriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Relies on the adapter that onViewCreated built, which happens before onResume.
        this.fragment.adapter.notifyDataSetChanged();
        if (FavoriteStore.count() == 0) {
            // The empty text shows only when FavoriteStore holds no items.
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
