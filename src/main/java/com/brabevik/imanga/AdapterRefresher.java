/*
 * A broadcast receiver that ignores the intent's contents and has TagDrawerFragment redraw its
 * lists each time it fires. Its registration decides which broadcasts reach it.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "tagDataChanged" (new tag data for the source), redraws both lists.
 */
class AdapterRefresher extends BroadcastReceiver {
    final TagDrawerFragment owner;

    AdapterRefresher(TagDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshAll();
    }
}
