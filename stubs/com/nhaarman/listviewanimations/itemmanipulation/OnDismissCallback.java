// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback).
package com.nhaarman.listviewanimations.itemmanipulation;

import android.widget.AbsListView;

public interface OnDismissCallback {
    /** Positions come highest first. */
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
