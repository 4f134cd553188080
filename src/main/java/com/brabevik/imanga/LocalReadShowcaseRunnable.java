/*
 * Points a one-time showcase at the cover image of the first laid-out row of the local-read list.
 * It records the guide under the localReadGuid key and in EntranceAC.localReadGuide.
 */
package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class LocalReadShowcaseRunnable implements Runnable {
    final LocalReadFragment fragment;

    LocalReadShowcaseRunnable(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Needs at least one laid-out row to point at. With an empty list, the guide stays
        // unmarked and is tried again later.
        if (fragment.listView.getChildCount() > 0) {
            // Marked as shown before the view is built, so a failure below still counts as shown.
            EntranceAC.localReadGuide = true;
            EntranceAC.setGuideShown(fragment.getSherlockActivity(), "localReadGuid");
            // Any exception while building the showcase is swallowed, so the guide is lost but
            // stays marked as shown.
            try {
                // getChildAt(0) is the first visible row, which is not necessarily list item 0.
                View coverView = fragment.listView.getChildAt(0).findViewById(R.id.localReadItemCover);
                com.github.amlcurran.showcaseview.targets.ViewTarget target = new com.github.amlcurran.showcaseview.targets.ViewTarget(coverView);
                new com.github.amlcurran.showcaseview.ShowcaseView.Builder(fragment.getSherlockActivity(), true)
                        .setTarget(target)
                        .setContentTitle(fragment.getResources().getString(R.string.g_local_read_shown))
                        // use a custom style
                        .setStyle(R.style.CustomShowcaseTheme4)
                        .build();
            } catch (Exception e) {

            }
        }
    }
}
