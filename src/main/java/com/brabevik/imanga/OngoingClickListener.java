/*
 * Searches with the localised status_ongoing string through KeywordClickListener.search, so it
 * behaves like tapping a keyword with that text.
 */
package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

/**
 * Lists the ongoing comics (searchMangas treats this word as the ongoing filter).
 */
class OngoingClickListener implements View.OnClickListener {
    final SearchAc activity;

    OngoingClickListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeywordClickListener.search(activity, activity.getString(R.string.status_ongoing));
    }
}
