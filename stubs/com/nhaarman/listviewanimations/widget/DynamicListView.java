// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.widget.DynamicListView): a ListView whose own
// long-click listener picks a row up; moving over another row swaps the two in the adapter's list; lifting drops it.
package com.nhaarman.listviewanimations.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DynamicListView extends ListView {
    private int dragPosition = -1;

    {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                return true;
            }
        });
    }

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws no floating copy of the row and does not scroll at the edges, both of which the
     * library's list does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition < 0) {
            return super.onTouchEvent(ev);
        }
        int target = pointToPosition((int) ev.getX(), (int) ev.getY());
        ListAdapter adapter = getAdapter();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && target >= 0 && target != dragPosition
                && adapter instanceof com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter) {
            ((com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter) adapter).swapItems(dragPosition, target);
            dragPosition = target;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragPosition = -1;
        }
        return true;
    }
}
