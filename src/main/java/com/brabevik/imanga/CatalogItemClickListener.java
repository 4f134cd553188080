/*
 * Forwards a tap on a catalogue grid cell to RecommendFragment.openMangaAt, passing the raw grid
 * position unchanged.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen of the tapped catalogue cell.
 */
class CatalogItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendFragment fragment;

    CatalogItemClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openMangaAt(position);
    }
}
