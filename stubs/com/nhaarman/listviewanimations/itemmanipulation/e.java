// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.ExpandCollapseListener).
package com.nhaarman.listviewanimations.itemmanipulation;

public interface e {
    /** onItemExpanded */
    void b(int position);

    /** onItemCollapsed */
    void c(int position);
}
