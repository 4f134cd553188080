/*
 * Runnable that FavoriteFragment posts 300 ms after its view is created. It attaches the grid
 * adapter to the RecyclerView, hides the action-bar spinner and may schedule the favourites guide.
 */
package com.brabevik.imanga;

import com.brabevik.helper.AndroidUtils;

class AdapterAttachTask implements Runnable {
    final FavoriteFragment fragment;

    AdapterAttachTask(FavoriteFragment favoriteFragment) {
        super();
        this.fragment = favoriteFragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        // The favourites are loaded: the busy spinner FavoriteFragment turned on goes off.
        ActionBarHelper.setActionBarVisible(this.fragment.getSherlockActivity(), false);
        // The favourites guide comes after the drawer guide. It is scheduled 500 ms later only on
        // Honeycomb or later, only while favMangaGuide is false and only once lrDrawerGuide is
        // true.
        if (!AndroidUtils.isPreHoneycomb() &&
                !EntranceAC.favMangaGuide &&
                EntranceAC.lrDrawerGuide) {
            this.fragment.recyclerView.postDelayed(new FavoritesGuideRunnable(this), 500L);
        }
    }
}
