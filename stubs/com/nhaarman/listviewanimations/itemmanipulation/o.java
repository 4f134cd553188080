// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback).
package com.nhaarman.listviewanimations.itemmanipulation;

import android.widget.AbsListView;

public interface o {
    /** onDismiss: positions come highest first */
    void a(AbsListView listView, int[] reverseSortedPositions);
}
