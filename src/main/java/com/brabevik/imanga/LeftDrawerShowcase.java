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
        // The guide is persisted before display. The follow-up runnable fires 1 s later even if
        // the showcase below throws, since exceptions are caught.
        EntranceAC.setGuideShown(this.fragment.getSherlockActivity(), "G_LRDRAWER");
        new Handler().postDelayed(new SetFlagRunnable(this), 1000L);
        try {
            com.github.amlcurran.showcaseview.a.c_2 listener = new com.github.amlcurran.showcaseview.a.c_2(this.fragment.getSherlockActivity(), com.github.amlcurran.showcaseview.a.e.TITLE);
            new com.github.amlcurran.showcaseview.q(this.fragment.getSherlockActivity(), true).a(listener).a(this.fragment.getResources().getString(R.string.g_lrdrawer_shown)).a(R.style.CustomShowcaseTheme4).a();
        } catch (Exception ex) {
        }
    }
}
