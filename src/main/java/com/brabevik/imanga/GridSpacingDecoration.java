/*
 * Sets each tile's offsets from its adapter position and its column, which is position modulo
 * spanCount.
 */
package com.brabevik.imanga;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the tiles of the favourites grid, and at its edges when includeEdge is set.
 */
class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final FavoriteFragment fragment;
    final int spanCount;
    final int spacing;
    final boolean includeEdge;

    GridSpacingDecoration(FavoriteFragment fragment, int spanCount, int spacing, boolean includeEdge) {
        this.fragment = fragment;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and spacing 30: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, column 2 gets 10 and 30. Every gap comes to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top gap. The other rows are spaced by the bottom gap of
            // the row above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 3 columns and spacing 30: column 0 gets 0 and 20, column 1 gets 10
            // and 10, column 2 gets 20 and 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
