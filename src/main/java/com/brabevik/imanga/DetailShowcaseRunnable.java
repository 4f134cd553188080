/*
 * Shows the one-time detail-screen guide, a showcase pointing at the action bar title, and records
 * that it was shown.
 */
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
        // The guide is marked shown before building, so it is recorded even when building throws
        // and the exception is swallowed.
        EntranceAC.mangaDetailGuide = true;
        EntranceAC.setGuideShown(activity.getApplicationContext(), "G_MANGADETAIL");

        try {
            com.github.amlcurran.showcaseview.targets.ActionViewTarget showcase = new com.github.amlcurran.showcaseview.targets.ActionViewTarget(activity,
                    com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type.TITLE);
            com.github.amlcurran.showcaseview.ShowcaseView.Builder sequence = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(activity, true);
            sequence.setTarget(showcase)
                    .setContentTitle(activity.getResources().getString(R.string.g_mangadetail_shown))
                    .setStyle(R.style.CustomShowcaseTheme4)
                    .build();
        } catch (Exception e){}
    }
}
