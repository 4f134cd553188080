/*
 * Listens for the website-switch broadcast and updates the tag drawer fragment.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a website switch, loads the new site's favourite tags and redraws both lists.
 */
class TagDrawerSiteSwitchReceiver extends BroadcastReceiver {
    final TagDrawerFragment owner;

    TagDrawerSiteSwitchReceiver(TagDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The new site's tags must be loaded first so that refreshAll draws them rather than the
        // old ones.
        owner.loadFavTags();
        owner.refreshAll();
    }
}
