/*
 * Receives the website-switch broadcast while the search screen is open. It reloads the hot
 * keywords for the new site and refreshes the labels.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a website switch, shows the hot keywords of the new site's language. The site label follows
 * with the database status (CreateDbReceiver).
 */
class SearchSiteSwitchReceiver extends BroadcastReceiver {
    final SearchAc activity;

    SearchSiteSwitchReceiver(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The new site arrives in the "switchToWebsiteName" extra; the keywords are loaded for
        // that name, not for the site in use.
        String website = intent.getStringExtra("switchToWebsiteName");
        activity.loadKeywords(website);
        activity.refreshLabelsFromMiddle();
    }
}
