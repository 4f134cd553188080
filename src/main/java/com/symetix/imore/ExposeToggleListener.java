/*
 * Click handler for a source row's expand button: it shows the delete button when the row is
 * collapsed and hides it when expanded, then toggles the row, so visibility matches the new state.
 */
package com.symetix.imore;

import android.view.View;

class ExposeToggleListener implements android.view.View.OnClickListener {

    final SourceListAdapter adapter;
    final int position;
    final SourceViewHolder holder;

    ExposeToggleListener(SourceListAdapter adapter, int position, SourceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(android.view.View v) {
        if (adapter.isExpanded(position)) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        adapter.toggle(position);
    }
}
