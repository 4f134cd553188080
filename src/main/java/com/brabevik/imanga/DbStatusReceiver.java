package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zn.imanga.R;

/**
 * Handles "createDBStatus": -1 failed, 0 started, 1 done, 2 ready. A missing extra reads as 0;
 * other values do nothing.
 */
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
		int dbStatus = intent.getIntExtra("createDBStatus", 0);
		de.b.a.a.a.d_2.a();
		if (dbStatus == -1) {
			de.b.a.a.a.d_2.a(activity,
                    activity.getResources().getString(R.string.creat_db_fail),
					de.b.a.a.a.i.a).b();
		} else if (dbStatus == 0) {
			de.b.a.a.a.i styleFt = new de.b.a.a.a.k()
					.a(Color.parseColor("#ff33b5e5"))
					.a();
			de.b.a.a.a.a_2 googleNow = new de.b.a.a.a.c_2()
					.a(-1)
					.a();
			de.b.a.a.a.d_2.a(activity,
                    activity.getResources().getString(R.string.creat_db_begin), styleFt).a(googleNow).b();
		} else if (dbStatus == 1) {
			de.b.a.a.a.d_2.a(activity,
                    activity.getResources().getString(R.string.creat_db_done),
					de.b.a.a.a.i.b).b();
		} else if (dbStatus == 2) {
			// db ready.
			if (activity.tagItem != null) {
                // Either menu item may not exist yet, hence the null checks.
                activity.tagItem.setVisible(true);
			}
			if (activity.searchItem != null) {
                activity.searchItem.setVisible(true);
			}
			// Runs only once the database reports ready.
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setHomeButtonEnabled(true);
		}
	}
}
