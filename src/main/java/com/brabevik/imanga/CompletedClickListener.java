package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

/**
 * Lists the completed comics (searchMangas treats this word as the completed filter).
 */
class CompletedClickListener implements View.OnClickListener {
    final SearchAc activity;

    CompletedClickListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeywordClickListener.search(activity, activity.getString(R.string.status_complete));
    }
}
