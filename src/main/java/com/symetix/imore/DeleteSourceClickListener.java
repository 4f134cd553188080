/*
 * Each row gets its own listener holding that row's source name, so the confirmation names the
 * source that was tapped. The adapter is the way back to the activity.
 */
package com.symetix.imore;

import android.view.View;

/**
 * Trash button of an exposed source row: asks before clearing that source's database.
 */
class DeleteSourceClickListener implements View.OnClickListener {
    final SourceListAdapter adapter;
    final String sourceName;

    DeleteSourceClickListener(SourceListAdapter adapter, String sourceName) {
        this.adapter = adapter;
        this.sourceName = sourceName;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.confirmDeleteSource(sourceName);
    }
}
