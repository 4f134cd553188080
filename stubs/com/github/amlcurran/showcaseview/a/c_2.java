// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.targets.ActionViewTarget): an action-bar target;
// the action bar is not part of the content view, so the showcase only dims the screen around its text.
package com.github.amlcurran.showcaseview.a;

import android.app.Activity;

public class c_2 extends n {
    public c_2(Activity activity, e type) {
        super(null);
    }
}
