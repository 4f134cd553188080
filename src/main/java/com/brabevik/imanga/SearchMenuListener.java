/*
 * Watches the search action view's expand and collapse; only collapse does work, by replaying an
 * empty query.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.view.MenuItem;

/**
 * Closing the search box brings back the history and hot keywords.
 */
class SearchMenuListener implements MenuItem.OnActionExpandListener {
    final SearchAc activity;

    SearchMenuListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true in both callbacks lets the expand and collapse go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // An empty query takes the same path as the user clearing the text.
        activity.onQueryTextChange("");
        return true;
    }
}
