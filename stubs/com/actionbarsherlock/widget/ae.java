package com.actionbarsherlock.widget;

/**
 * Stand-in for ActionBarSherlock's SearchView.OnQueryTextListener (shrunk to widget.ae).
 */
public interface ae {
    /** onQueryTextSubmit */
    boolean a_(String query);

    /** onQueryTextChange */
    boolean b(String newText);
}
