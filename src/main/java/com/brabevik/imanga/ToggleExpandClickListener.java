/*
 * Flips the intro expansion of the chapter grid header and redraws it, unless the activity is
 * closing or has no grid.
 */
package com.brabevik.imanga;

import android.os.Build;
import android.view.View;

class ToggleExpandClickListener implements View.OnClickListener {
    final ChapterGridAdapter adapter;

    ToggleExpandClickListener(ChapterGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.activity.isClosing && adapter.activity.gridView != null) {
            adapter.expanded = !adapter.expanded;

            // Honeycomb and later redraw through a data-change notification; older versions reset
            // the adapter instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                adapter.activity.chapterAdapter.notifyDataSetChanged();
            } else{
                adapter.activity.gridView.setAdapter(adapter.activity.chapterAdapter);
            }
        }
    }
}
