// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter):
// setAbsListView(AbsListView) puts a touch listener on the list; a row dragged sideways past a third of the list's width is
// handed to the OnDismissCallback.
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

public class SwipeDismissAdapter extends AnimateDismissAdapter {
    public SwipeDismissAdapter(BaseAdapter adapter, OnDismissCallback callback) {
        super(adapter, callback);
    }

    @Override
    public void setAbsListView(final AbsListView list) {
        super.setAbsListView(list);
        final int slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        list.setOnTouchListener(new View.OnTouchListener() {
            float x0, y0;
            int position = -1;
            View row;
            boolean swiping;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                float dx = ev.getX() - x0;
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        x0 = ev.getX();
                        y0 = ev.getY();
                        position = list.pointToPosition((int) x0, (int) y0);
                        row = position < 0 ? null : list.getChildAt(position - list.getFirstVisiblePosition());
                        swiping = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (row != null && !swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - y0)) {
                            swiping = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            list.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (swiping) {
                            row.setTranslationX(dx);
                        }
                        return swiping;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean was = swiping;
                        swiping = false;
                        if (was) {
                            row.setTranslationX(0);
                            // Distance alone decides, past a third of the list's width; the
                            // library dismisses past half the row's width or on a fast enough
                            // fling, and animates the row off.
                            if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > list.getWidth() / 3) {
                                callback.onDismiss(list, new int[]{position});
                            }
                        }
                        return was;
                }
                return false;
            }
        });
    }
}
