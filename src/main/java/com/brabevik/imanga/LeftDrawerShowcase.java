/*
 * Runnable that FavoriteFragment.showIntroShowcase posts 500 ms after onCreate. If the fragment is
 * still resumed, it records the G_LRDRAWER guide as shown, schedules DrawerGuideShownRunnable one
 * second later and shows a ShowcaseView on the action-bar title.
 */
package com.brabevik.imanga;

import android.os.Handler;

import com.zn.imanga.R;

class LeftDrawerShowcase implements Runnable, EntranceHost {
    final FavoriteFragment fragment;

    LeftDrawerShowcase(FavoriteFragment favoriteFragment) {
        super();
        this.fragment = favoriteFragment;
    }

    @Override
    public void run() {
        // shown only while the fragment is still on screen
        if (!this.fragment.isResumed()) return;
        // The guide is recorded before the showcase is built, so it counts as shown even if
        // building fails.
        EntranceAC.setGuideShown(this.fragment.getSherlockActivity(), "G_LRDRAWER");
        new Handler().postDelayed(new DrawerGuideShownRunnable(this), 1000L);
        // Any exception while building the showcase is swallowed, and the guide is simply not
        // displayed.
        try {
            com.github.amlcurran.showcaseview.targets.ActionViewTarget target = new com.github.amlcurran.showcaseview.targets.ActionViewTarget(this.fragment.getSherlockActivity(), com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type.TITLE);
            new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this.fragment.getSherlockActivity(), true).setTarget(target).setContentTitle(this.fragment.getResources().getString(R.string.g_lrdrawer_shown)).setStyle(R.style.CustomShowcaseTheme4).build();
        } catch (Exception ex) {
        }
    }
}
