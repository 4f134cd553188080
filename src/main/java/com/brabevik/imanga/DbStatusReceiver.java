/*
 * Turns database-creation broadcasts into on-screen state for EntranceAC. The "createDBStatus" int
 * extra picks a Crouton message or, when the database is ready, turns on the activity's menu items
 * and navigation. Every broadcast first cancels all Croutons, so the message for one status lasts
 * only until the next status arrives.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zn.imanga.R;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

class DbStatusReceiver extends BroadcastReceiver {
    final EntranceAC activity;
    final ActionBar actionBar;

    DbStatusReceiver(EntranceAC inActivity, ActionBar inActionBar) {
        super();
        activity = inActivity;
        actionBar = inActionBar;
    }

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing extra defaults to 0, which shows the same message as the begin status. Values
		// other than -1, 0, 1 or 2 only clear the shown messages.
		int dbStatus = intent.getIntExtra("createDBStatus", 0);
		Crouton.cancelAllCroutons();
		if (dbStatus == -1) {
			Crouton.makeText(activity,
                    activity.getResources().getString(R.string.creat_db_fail),
					Style.ALERT).show();
		} else if (dbStatus == 0) {
			Style style = new Style.Builder()
					.setBackgroundColorValue(Color.parseColor("#ff33b5e5"))
					.build();
			// With DURATION_INFINITE, the begin message stays until cancelAllCroutons runs for a
			// later broadcast.
			Configuration config = new Configuration.Builder()
					.setDuration(Configuration.DURATION_INFINITE)
					.build();
			Crouton.makeText(activity,
                    activity.getResources().getString(R.string.creat_db_begin), style).setConfiguration(config).show();
		} else if (dbStatus == 1) {
			Crouton.makeText(activity,
                    activity.getResources().getString(R.string.creat_db_done),
					Style.CONFIRM).show();
		} else if (dbStatus == 2) {
			// db ready.
			if (activity.tagItem != null) {
                // The null checks skip menu items that have not been assigned yet.
                activity.tagItem.setVisible(true);
			}
			if (activity.searchItem != null) {
                activity.searchItem.setVisible(true);
			}
			// Once the database is ready, a swipe from anywhere on screen can open the sliding
			// menu, and the home button becomes usable.
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setHomeButtonEnabled(true);
		}
	}
}
