/*
 * Tells whichever of the drawer's three adapters exist to redraw. allTagsAdapter is created in
 * onCreate but the other two only in onCreateView, hence each null check.
 * TagDrawerFragment.refreshAll posts this to the UI thread.
 */
package com.brabevik.imanga;

class RefreshAdaptersRunnable implements Runnable {
    final TagDrawerFragment owner;

    RefreshAdaptersRunnable(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.allTagsAdapter != null)
            owner.allTagsAdapter.notifyDataSetChanged();
        if (owner.swipeAdapter != null)
            owner.swipeAdapter.notifyDataSetChanged();
        if (owner.favTagsAdapter != null)
            owner.favTagsAdapter.notifyDataSetChanged();
    }
}
