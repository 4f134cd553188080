package com.actionbarsherlock.widget;

/**
 * Stand-in for ActionBarSherlock's SearchView.OnSuggestionListener (shrunk to widget.ad).
 */
public interface ad {
    /** onSuggestionSelect */
    boolean a(int position);

    /** onSuggestionClick */
    boolean b(int position);
}
