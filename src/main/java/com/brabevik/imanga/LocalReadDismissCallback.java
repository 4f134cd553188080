/*
 * The dismiss callback of LocalReadFragment's animation adapter. The library calls onDismiss after
 * the rows chosen for Delete have animated out. The rows are then removed through fragment.adapter
 * and LocalComicStore is persisted.
 */
package com.brabevik.imanga;

import android.widget.AbsListView;

import com.brabevik.sync.LocalComicStore;

class LocalReadDismissCallback implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
    final LocalReadFragment fragment;

    LocalReadDismissCallback(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        // Positions arrive in descending order, so each removal leaves the positions still to
        // remove unchanged. The store is saved once, after all removals.
        for (int position : reverseSortedPositions) {
            fragment.adapter.remove(position);
        }
        LocalComicStore.save();
    }
}
