/*
 * Pull-to-refresh handler for the favourites grid. If the activity's application is available, it
 * calls updateDatabaseIfNeeded and checkSourceUpdates(true). In every case it posts
 * StopRefreshRunnable one second later.
 */
package com.brabevik.imanga;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoriteFragment fragment;

    FavoriteRefreshListener(FavoriteFragment favoriteFragment) {
        super();
        this.fragment = favoriteFragment;
    }

    @Override
    public void onRefresh() {
        SharedApplication app = (SharedApplication) this.fragment.getSherlockActivity().getApplication();
        // Without an application the update calls are skipped, but the spinner still stops later.
        if (app != null) {
            app.updateDatabaseIfNeeded();
            app.checkSourceUpdates(true);
        }
        new Handler().postDelayed(new StopRefreshRunnable(this), 1000L);
    }
}
