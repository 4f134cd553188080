/*
 * Every long press returns false, meaning the event is not handled. The held fragment is never
 * read here.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Returns false, so long presses on a tag row are left unconsumed.
 */
class NoOpLongClickListener implements AdapterView.OnItemLongClickListener {
    final TagDrawerFragment owner;

    NoOpLongClickListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return false;
    }
}
