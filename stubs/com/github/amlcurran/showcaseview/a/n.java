// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.targets.ViewTarget): the view to point at.
package com.github.amlcurran.showcaseview.a;

import android.view.View;

public class n {
    public final View view;

    public n(View view) {
        this.view = view;
    }
}
