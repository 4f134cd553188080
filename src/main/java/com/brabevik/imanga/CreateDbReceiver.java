package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a database status change, shows the site in use and how many comics its database holds.
 */
class CreateDbReceiver extends BroadcastReceiver {
    final SearchAc activity;

    CreateDbReceiver(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.websiteLabel.setText(SharedApplication.getWebsiteInUse() + ": " + SharedApplication.getComicDao().count());
    }
}
