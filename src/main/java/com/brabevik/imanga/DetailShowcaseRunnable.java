package com.brabevik.imanga;

import com.zn.imanga.R;

// shows the tutorial guide
class DetailShowcaseRunnable implements Runnable {
    final ManhuaDetailAC activity;

    DetailShowcaseRunnable(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both guide flags are set before the showcase is built, so they stay set even if building
        // it throws.
        EntranceAC.mangaDetailGuide = true;
        EntranceAC.setGuideShown(activity.getApplicationContext(), "G_MANGADETAIL");

        // Any exception from building or showing the guide is dropped, and the activity carries
        // on.
        try {
            com.github.amlcurran.showcaseview.a.c_2 showcase = new com.github.amlcurran.showcaseview.a.c_2(activity,
                    com.github.amlcurran.showcaseview.a.e.TITLE);
            com.github.amlcurran.showcaseview.q sequence = new com.github.amlcurran.showcaseview.q(activity, true);
            sequence.a(showcase)
                    .a(activity.getResources().getString(R.string.g_mangadetail_shown))
                    .a(R.style.CustomShowcaseTheme4)
                    .a();
        } catch (Exception e){}
    }
}
