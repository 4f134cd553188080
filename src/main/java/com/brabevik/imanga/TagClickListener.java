/*
 * Passes the tapped tag's text to KeywordClickListener.search, so history tags follow the same
 * search path as keywords.
 */
package com.brabevik.imanga;

import me.gujun.android.taggroup.TagGroup;

/**
 * A tap on a search-history tag searches for it again.
 */
class TagClickListener implements TagGroup.OnTagClickListener {
    final SearchAc activity;

    TagClickListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        KeywordClickListener.search(activity, tag);
    }
}
