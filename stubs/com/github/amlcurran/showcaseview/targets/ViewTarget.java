// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.targets.ViewTarget): the view to point at.
package com.github.amlcurran.showcaseview.targets;

import android.view.View;

public class ViewTarget {
    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }
}
