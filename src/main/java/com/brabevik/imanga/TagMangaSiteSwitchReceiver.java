/*
 * Rebuilds the owning fragment's content when a broadcast says the manga source has changed. It
 * resets the shared image loader, empties the fragment, then loads the new source's first section
 * and shows its title. The receiver keeps no state beyond the fragment it acts on.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a website switch, resets the image loader with true, clears the content, and loads the new
 * source's first section.
 */
class TagMangaSiteSwitchReceiver extends BroadcastReceiver {
    final TagMangaFragment owner;

    TagMangaSiteSwitchReceiver(TagMangaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TagMangaFragment.initImageLoader(owner.getSherlockActivity(), true);

        // Clearing runs before the load, so the fragment starts the new section empty.
        owner.resetContent();
        // Section 0 is the default after a switch, and its title is passed on as well.
        owner.currentLink = SharedApplication.mangaSource.getSectionLink(0);
        owner.load(owner.currentLink, false, true);
        owner.getSherlockActivity().getSupportActionBar().setTitle(SharedApplication.mangaSource.getSectionTitle(0));
    }
}
