// Stand-in for PoppyView (com.fourmob.poppyview.PoppyViewHelper): createPoppyViewOnGridView inflates a bar at the bottom of the
// activity's content over the given list and hands the list's scroll events to the listener; setVisible slides
// the bar out of or back into view.
package com.fourmob.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PoppyViewHelper {
    private final Activity activity;
    private View poppy;

    public PoppyViewHelper(Activity activity) {
        this.activity = activity;
    }

    public View createPoppyViewOnGridView(int listId, int layoutRes, AbsListView.OnScrollListener listener) {
        ((AbsListView) activity.findViewById(listId)).setOnScrollListener(listener);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        poppy = LayoutInflater.from(activity).inflate(layoutRes, content, false);
        ((FrameLayout.LayoutParams) poppy.getLayoutParams()).gravity = Gravity.BOTTOM;
        content.addView(poppy);
        return poppy;
    }

    public void setVisible(boolean visible) {
        poppy.animate().translationY(visible ? 0 : poppy.getHeight());
    }
}
