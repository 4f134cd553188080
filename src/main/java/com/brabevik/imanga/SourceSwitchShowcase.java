package com.brabevik.imanga;

import com.zn.imanga.R;

class SourceSwitchShowcase implements Runnable {
    final com.actionbarsherlock.app.d_2 fragment;

    SourceSwitchShowcase(com.actionbarsherlock.app.d_2 actionBarHelper) {
        super();
        this.fragment = actionBarHelper;
    }

    @Override
    public void run() {
        // The guide is recorded as shown before display, so a showcase that throws is not
        // attempted again. Exceptions while building it are caught and ignored.
        EntranceAC.setGuideShown(this.fragment.J(), "G_SOURCESWTICH");
        EntranceAC.sourceSwitchGuide = true;
        try {
            com.github.amlcurran.showcaseview.targets.ActionViewTarget listener = new com.github.amlcurran.showcaseview.targets.ActionViewTarget(this.fragment.J(), com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type.TITLE);
            new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this.fragment.J(), true).setTarget(listener).setContentTitle(this.fragment.d().getString(R.string.g_sourceswtich_shown)).setStyle(R.style.CustomShowcaseTheme4).build();
        } catch (Exception ex) {
        }
    }
}
