/*
 * The position indexes activity.relatedMangas directly, so the list shown must be that same list
 * in the same order.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen of the tapped related comic.
 */
class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedMangasAC activity;

    RelatedItemClickListener(RelatedMangasAC activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchItemClickListener.openDetail(activity, activity.relatedMangas.get(position));
    }
}
