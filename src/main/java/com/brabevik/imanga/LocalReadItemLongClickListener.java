/*
 * A long press toggles the LocalReadFragment's selection mode. Entering starts an action mode with
 * LocalReadActionModeCallback and redraws the list so the checkboxes appear. Leaving finishes the
 * current action mode if one exists. The press is always consumed, so no tap handling follows it.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

class LocalReadItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final LocalReadFragment fragment;

    LocalReadItemLongClickListener(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        fragment.selectionMode = !fragment.selectionMode;
        if (fragment.selectionMode) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new LocalReadActionModeCallback(fragment));
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (fragment.actionMode != null)
                fragment.actionMode.finish();
        }

        //if selection mode is set, display the checkboxes for every element
        return true;
    }
}
