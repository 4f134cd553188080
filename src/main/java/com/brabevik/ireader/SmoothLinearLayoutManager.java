/*
 * A LinearLayoutManager whose smooth scrolls to a position use a TopSmoothScroller instead of the
 * default scroller. The scroller gets the context kept here and takes its direction and speed from
 * that class.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    private Context context;
    public SmoothLinearLayoutManager (Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopSmoothScroller smoothScroller = new TopSmoothScroller(this, context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
