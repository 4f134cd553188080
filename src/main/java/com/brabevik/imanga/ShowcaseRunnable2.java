package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class ShowcaseRunnable2 implements Runnable {
    final LocalReadFragment fragment;

    ShowcaseRunnable2(LocalReadFragment fragment) {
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
            try {
                View best = fragment.listView.getChildAt(0).findViewById(R.id.localReadItemCover);
                com.github.amlcurran.showcaseview.a.n target = new com.github.amlcurran.showcaseview.a.n(best);
                new com.github.amlcurran.showcaseview.q(fragment.getSherlockActivity(), true)
                        .a(target)
                        .a(fragment.getResources().getString(R.string.g_local_read_shown))
                        // use a custom style
                        .a(R.style.CustomShowcaseTheme4)
                        .a();
            } catch (Exception e) {

            }
        }
    }
}
