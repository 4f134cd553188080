/*
 * A smooth scroller that always heads toward later items when its target is not yet laid out, and
 * that moves at a fixed speed per inch.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class TopSmoothScroller extends LinearSmoothScroller {
    final SmoothLinearLayoutManager layoutManager;

    TopSmoothScroller(SmoothLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Returning (0,1) for every target means a target that is not laid out is always sought by
        // scrolling down the list.
        return new PointF(0,1);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) { return 1000f/displayMetrics.densityDpi;}
}
