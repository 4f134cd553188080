/*
 * Passes the site name from the "switchToWebsiteName" broadcast extra on to
 * SharedApplication.fetchSource. A missing extra yields null from getStringExtra, and that null is
 * passed on unchanged.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebsiteSwitchReceiver extends BroadcastReceiver {
    final EntranceAC activity;
    final SharedApplication application;

    WebsiteSwitchReceiver(EntranceAC inActivity, SharedApplication inApplication) {
        super();
        activity = inActivity;
        application = inApplication;
    }

	@Override
	public void onReceive(final Context context, final Intent intent) {
        final String websiteName = intent.getStringExtra("switchToWebsiteName");
        application.fetchSource(websiteName);
	}
}
