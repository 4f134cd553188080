// Stand-in for DragSortAdapter (com.makeramen.dragsortadapter.DragSortAdapter.ViewHolder): a() starts dragging
// this item with the shadow from a(View, Point).
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class l extends RecyclerView.ViewHolder {
    private final h adapter;

    public l(h adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /** startDrag */
    public final void a() {
        Point touch = new Point((int) adapter.touchX - itemView.getLeft(), (int) adapter.touchY - itemView.getTop());
        if (itemView.startDrag(ClipData.newPlainText("", ""), a(itemView, touch), null, 0)) {
            adapter.dragging = getItemId();
            adapter.notifyItemChanged(getAdapterPosition());
        }
    }

    /** getShadowBuilder */
    public View.DragShadowBuilder a(View view, Point touchPoint) {
        return new n(view, touchPoint);
    }
}
