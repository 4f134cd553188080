// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.ShowcaseView.Builder): a(..) setters, a() = build(),
// which adds the showcase over the activity's content view.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.amlcurran.showcaseview.a.n;

public class q {
    private final Activity activity;
    private n target;
    private String title;

    public q(Activity activity, boolean useNewStyle) {
        this.activity = activity;
    }

    /** setTarget */
    public q a(n target) {
        this.target = target;
        return this;
    }

    /** setContentTitle */
    public q a(String title) {
        this.title = title;
        return this;
    }

    /** setStyle: the look is fixed in ShowcaseView */
    public q a(int style) {
        return this;
    }

    /** build */
    public ShowcaseView a() {
        ShowcaseView view = new ShowcaseView(activity, target == null ? null : target.view, title);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
