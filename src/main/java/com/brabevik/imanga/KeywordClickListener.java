/*
 * The tapped view's text becomes the query. The static search method is shared with
 * OngoingClickListener.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A tap on a hot keyword searches for it.
 */
class KeywordClickListener implements View.OnClickListener {
    final SearchAc activity;
    final RelativeLayout layout;

    KeywordClickListener(SearchAc activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        search(activity, ((TextView) v).getText().toString());
    }

    /** Puts word into the search box and submits it, as typing it would. */
    static void search(SearchAc activity, String word) {
        // Nothing happens until activity.searchView has been set.
        if (activity.searchView == null) {
            return;
        }
        // The box is expanded and currentQuery is stored before setQuery submits, because passing
        // true makes the search view submit the query at once.
        activity.searchMenuItem.expandActionView();
        activity.currentQuery = word;
        activity.searchView.setQuery(word, true);
    }
}
