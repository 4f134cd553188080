package com.brabevik.imanga;

import com.zn.imanga.R;

/**
 * Shows the favourites-grid guide once, on the first tile. The flag is saved first, so a failing
 * showcase is not retried.
 */
class GuideDelayRunnable implements Runnable {
    final AdapterAttachTask task;

    GuideDelayRunnable(AdapterAttachTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FavoriteFragment fragment = task.fragment;
        EntranceAC.favMangaGuide = true;
        EntranceAC.setGuideShown(fragment.getSherlockActivity(), "G_FAVMANGA");
        try {
            new com.github.amlcurran.showcaseview.q(fragment.getSherlockActivity(), true)
                    .a(new com.github.amlcurran.showcaseview.a.n(fragment.recyclerView.getChildAt(0)))
                    .a(fragment.getResources().getString(R.string.g_favmanga_shown))
                    .a(R.style.CustomShowcaseTheme4)
                    .a();
        } catch (Exception e) {
        }
    }
}
