/*
 * Runnable that marks the G_SOURCESWTICH guide as shown, sets the static
 * EntranceAC.sourceSwitchGuide flag and shows a ShowcaseView on the action-bar title of any
 * SherlockFragment. Unlike LeftDrawerShowcase, it does not check whether the fragment is resumed.
 */
package com.brabevik.imanga;

import com.actionbarsherlock.app.SherlockFragment;
import com.zn.imanga.R;

class SourceSwitchShowcase implements Runnable {
    final SherlockFragment fragment;

    SourceSwitchShowcase(SherlockFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EntranceAC.setGuideShown(this.fragment.getSherlockActivity(), "G_SOURCESWTICH");
        EntranceAC.sourceSwitchGuide = true;
        // Both flags are set before this point, so a failed showcase is not tried again. The
        // exception is swallowed.
        try {
            com.github.amlcurran.showcaseview.targets.ActionViewTarget target = new com.github.amlcurran.showcaseview.targets.ActionViewTarget(this.fragment.getSherlockActivity(), com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type.TITLE);
            new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this.fragment.getSherlockActivity(), true).setTarget(target).setContentTitle(this.fragment.getResources().getString(R.string.g_sourceswtich_shown)).setStyle(R.style.CustomShowcaseTheme4).build();
        } catch (Exception ex) {
        }
    }
}
