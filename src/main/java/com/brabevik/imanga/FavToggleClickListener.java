/*
 * Flips the drawer between all tags and favourite tags, then redraws the toggle icon and the list
 * through updateFavButton.
 */
package com.brabevik.imanga;

import android.preference.PreferenceManager;
import android.view.View;

class FavToggleClickListener implements View.OnClickListener {
    final TagDrawerFragment owner;

    FavToggleClickListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showFavTags = !owner.showFavTags;
        owner.updateFavButton(owner.favTagsButton);
        // The new choice is written under "showFavTags", the key that TagDrawerFragment.onCreate
        // reads back.
        PreferenceManager.getDefaultSharedPreferences(owner.getSherlockActivity()).edit()
                .putBoolean("showFavTags", owner.showFavTags)
                .commit();
    }
}
