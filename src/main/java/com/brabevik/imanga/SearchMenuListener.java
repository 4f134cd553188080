package com.brabevik.imanga;

/**
 * Closing the search box brings back the history and hot keywords.
 */
class SearchMenuListener implements com.actionbarsherlock.a.h.OnActionExpandListener {
    final SearchAc activity;

    SearchMenuListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(com.actionbarsherlock.a.h item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(com.actionbarsherlock.a.h item) {
        activity.b("");
        return true;
    }
}
