// Stand-in for DragSortAdapter (com.makeramen.dragsortadapter.DragSortAdapter): a RecyclerView adapter whose items
// are dragged (started by l.a()) over the others; the item under the drag is swapped in with a(from, to).
package com.makeramen.dragsortadapter;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class h extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    long dragging = -1;
    float touchX, touchY;

    public h(final RecyclerView recyclerView) {
        setHasStableIds(true);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                touchX = e.getX();
                touchY = e.getY();
                return false;
            }
        });
        recyclerView.setOnDragListener((v, event) -> {
            if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int from = a(dragging), to = under == null ? -1 : recyclerView.getChildAdapterPosition(under);
                if (to >= 0 && from != to && a(from, to)) {
                    notifyItemMoved(from, to);
                }
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                dragging = -1;
                notifyDataSetChanged();
            }
            return dragging != -1 || event.getAction() == DragEvent.ACTION_DRAG_ENDED;
        });
    }

    /** getPositionForId */
    public abstract int a(long id);

    /** move */
    public abstract boolean a(int from, int to);

    /** getDraggingId: -1 when no drag runs */
    public long b() {
        return dragging;
    }
}
