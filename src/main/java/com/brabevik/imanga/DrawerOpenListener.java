package com.brabevik.imanga;

/**
 * When the drawer opens and the tag list is visible, the one-time guide is offered.
 */
class DrawerOpenListener implements com.jeremyfeinstein.slidingmenu.lib.j {
    final TagDrawerFragment owner;

    DrawerOpenListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        if (owner.tagList != null && owner.tagList.isShown()) {
            owner.showShowcase();
        }
    }
}
