/*
 * Reacts to the sliding menu's secondary drawer opening by asking TagDrawerFragment for its guide,
 * but only while the tag list exists and is on screen.
 */
package com.brabevik.imanga;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class DrawerOpenListener implements SlidingMenu.OnOpenListener {
    final TagDrawerFragment owner;

    DrawerOpenListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen() {
        if (owner.tagList != null && owner.tagList.isShown()) {
            owner.showShowcase();
        }
    }
}
