// Stand-in for DragSortAdapter (com.makeramen.dragsortadapter.DragSortAdapter and its ViewHolder): a RecyclerView
// adapter whose items are dragged (started by ViewHolder.startDrag()) over the others; the item under the drag is
// swapped in with move(from, to).
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records each touch point so startDrag can place the shadow under the finger. On each drag
 * location, it swaps the dragged item into the row under it when move agrees. When a drag ends, it
 * clears the id and rebinds every row.
 */
public abstract class DragSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    long dragging = -1;
    float touchX, touchY;

    public DragSortAdapter(final RecyclerView recyclerView) {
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
                int from = getPositionForId(dragging), to = under == null ? -1 : recyclerView.getChildAdapterPosition(under);
                if (to >= 0 && from != to && move(from, to)) {
                    notifyItemMoved(from, to);
                }
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                dragging = -1;
                notifyDataSetChanged();
            }
            return dragging != -1 || event.getAction() == DragEvent.ACTION_DRAG_ENDED;
        });
    }

    public abstract int getPositionForId(long id);

    public abstract boolean move(int fromPosition, int toPosition);

    /** -1 when no drag runs */
    public long getDraggingId() {
        return dragging;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final DragSortAdapter adapter;

        public ViewHolder(DragSortAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public final void startDrag() {
            Point touch = new Point((int) adapter.touchX - itemView.getLeft(), (int) adapter.touchY - itemView.getTop());
            if (itemView.startDrag(ClipData.newPlainText("", ""), getShadowBuilder(itemView, touch), null, 0)) {
                adapter.dragging = getItemId();
                adapter.notifyItemChanged(getAdapterPosition());
            }
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
