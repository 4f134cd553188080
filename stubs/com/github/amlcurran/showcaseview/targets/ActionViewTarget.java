// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.targets.ActionViewTarget and its Type): an
// action-bar target; the action bar is not part of the content view, so the showcase only dims the screen around
// its text.
package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;

public class ActionViewTarget extends ViewTarget {
    public enum Type {
        TITLE
    }

    public ActionViewTarget(Activity activity, Type type) {
        super(null);
    }
}
