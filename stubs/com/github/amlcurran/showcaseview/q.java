// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.ShowcaseView.Builder): a(..) setters, a() = build(),
// which adds the showcase over the activity's content view; one guide at a time, the others wait their turn.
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

    /** build: shows the guide, or queues it behind the one on screen until that one is dismissed */
    public ShowcaseView a() {
        ShowcaseView view = new ShowcaseView(activity, target == null ? null : target.view, title);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ShowcaseView) {
                ((ShowcaseView) content.getChildAt(i)).waiting.add(view);
                return view;
            }
        }
        view.showIn(content);
        return view;
    }
}
