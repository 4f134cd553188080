/*
 * performClick runs the button's ordinary click listener, and returning true consumes the long
 * press.
 */
package com.symetix.imore;

import android.view.View;

/**
 * A long press on the expose button acts as a tap on it, so it never reaches the row.
 */
class ExposeLongClickListener implements View.OnLongClickListener {
    final SourceListAdapter adapter;

    ExposeLongClickListener(SourceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        v.performClick();
        return true;
    }
}
