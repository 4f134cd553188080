/*
 * Reads the fragment from the AdapterAttachTask it holds. It records the guide as shown, both in
 * the static EntranceAC flag and under the G_FAVMANGA key. Only then does it point a showcase at
 * the grid's first child.
 */
package com.brabevik.imanga;

import com.zn.imanga.R;

/**
 * Shows the favourites-grid guide once, on the first tile. The flag is saved first, so a failing
 * showcase is not retried.
 */
class FavoritesGuideRunnable implements Runnable {
    final AdapterAttachTask task;

    FavoritesGuideRunnable(AdapterAttachTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FavoriteFragment fragment = task.fragment;
        EntranceAC.favMangaGuide = true;
        EntranceAC.setGuideShown(fragment.getSherlockActivity(), "G_FAVMANGA");
        try {
            // Any exception here is swallowed. The flag is already stored, so the guide then never
            // appears.
            new com.github.amlcurran.showcaseview.ShowcaseView.Builder(fragment.getSherlockActivity(), true)
                    .setTarget(new com.github.amlcurran.showcaseview.targets.ViewTarget(fragment.recyclerView.getChildAt(0)))
                    .setContentTitle(fragment.getResources().getString(R.string.g_favmanga_shown))
                    .setStyle(R.style.CustomShowcaseTheme4)
                    .build();
        } catch (Exception e) {
        }
    }
}
