package com.brabevik.imanga;

import android.preference.PreferenceManager;
import android.view.View;

import java.util.HashSet;

/**
 * Empties the search history, on screen and in the stored "searchHisSet".
 */
class ClearHistoryListener implements View.OnClickListener {
    final SearchAc activity;

    ClearHistoryListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchHistory.clear();
        activity.historyTagGroup.setTags(new String[0]);
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putStringSet("searchHisSet", new HashSet<String>()).commit();
    }
}
