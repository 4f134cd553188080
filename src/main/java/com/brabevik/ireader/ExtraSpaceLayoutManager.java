/*
 * A smooth-scrolling linear layout manager that reports a fixed extra layout space, so
 * RecyclerView creates and binds items that far beyond the visible area.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

class ExtraSpaceLayoutManager extends SmoothLinearLayoutManager {
    final MangaReader reader;
    final int extraSpace;

    ExtraSpaceLayoutManager(MangaReader reader, Context context, int extraSpace) {
        super(context);
        this.reader = reader;
        this.extraSpace = extraSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraSpace;
    }
}
