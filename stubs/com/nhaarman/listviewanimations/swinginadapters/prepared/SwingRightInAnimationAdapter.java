// Stand-in for ListViewAnimations
// (com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter): the list's
// rows slide in from the right, one after another, through the list's layout animation.
package com.nhaarman.listviewanimations.swinginadapters.prepared;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class SwingRightInAnimationAdapter {
    private final LayoutAnimationController rows;

    /**
     * Ignores the adapter and is no adapter itself; the library's class wraps it and is set on the
     * list instead.
     */
    public SwingRightInAnimationAdapter(BaseAdapter adapter) {
        Animation swing = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        swing.setDuration(300);
        rows = new LayoutAnimationController(swing, 0);
    }

    public void setAbsListView(AbsListView list) {
        list.setLayoutAnimation(rows);
    }

    /** Delay between two rows. */
    public void setAnimationDelayMillis(long delayMillis) {
        rows.setDelay(delayMillis / 300f);
    }
}
