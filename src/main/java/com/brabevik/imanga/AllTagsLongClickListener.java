/*
 * A long-press listener for the all-tags list. It holds its TagDrawerFragment but never calls it.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long presses in the all-tags list are left unconsumed, and nothing else happens.
 */
class AllTagsLongClickListener implements AdapterView.OnItemLongClickListener {
    final TagDrawerFragment owner;

    AllTagsLongClickListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // false marks the long press as unhandled, so the list carries on as if no listener were
        // set.
        return false;
    }
}
