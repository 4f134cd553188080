// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.ExpandCollapseListener).
package com.nhaarman.listviewanimations.itemmanipulation;

/**
 * Hears which list position expanded or collapsed.
 */
public interface ExpandCollapseListener {
    void onItemExpanded(int position);

    void onItemCollapsed(int position);
}
