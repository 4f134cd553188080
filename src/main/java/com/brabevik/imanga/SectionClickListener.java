/*
 * Item click handler for the section grid that maps a tap to the activity's openDetail(position).
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped comic of the section, unless the screen is already closing.
 */
class SectionClickListener implements AdapterView.OnItemClickListener {
    final CatDetailAC activity;

    SectionClickListener(CatDetailAC activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SectionCloseHandler sets closing before finish, so taps during the exit animation open
        // no detail screen.
        if (!activity.closing) {
            activity.openDetail(position);
        }
    }
}
