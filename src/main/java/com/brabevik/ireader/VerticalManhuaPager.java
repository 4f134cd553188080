/*
 * Adds the reader's page-turn rules and page animations to the pager. Every scroll change reshapes
 * each child by how many pages it sits from the viewport. canTurnPage reads currentImageView,
 * which the owner sets: while that image is zoomed, a drag turns the page only once the image's
 * edge on that side is showing, and when it is null drags always turn the page.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.polites.android.GestureImageView;

/**
 * The reader's page pager: vertical when GestureImageView.verticalPaging is set, horizontal
 * otherwise. A zoomed page scrolls to its edge before a drag turns it. Page animation type 1 zooms
 * pages out while they move, type 2 stacks them, 0 slides them.
 */
public class VerticalManhuaPager extends VerticalPager {
    public GestureImageView currentImageView;
    int animType;

    public VerticalManhuaPager(Context context) {
        this(context, null);
    }

    public VerticalManhuaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read only at construction, so later changes to verticalPaging affect only pagers created
        // afterwards.
        this.vertical = GestureImageView.verticalPaging;
    }

    /**
     * Puts an object into the items map directly, without asking the adapter to instantiate it, so
     * positionOf and populate treat it as already built.
     */
    public void setObjectForPosition(Object object, int position) {
        this.items.put(position, object);
    }

    public void setPageAnimType(int type) {
        this.animType = type;
        // Reapplies the transforms at the current scroll, so the new type shows at once instead of
        // on the next scroll.
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
    }

    @Override
    protected boolean canTurnPage(boolean forward) {
        GestureImageView v = this.currentImageView;
        if (v == null || !v.isZoomed()) {
            return true;
        }
        return this.vertical ? (forward ? v.bottomEdgeInView : v.topEdgeInView) : (forward ? v.rightEdgeInView : v.leftEdgeInView);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int size = pageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // offset is the child's distance from the viewport in pages, clamped to -1..1. With
            // size 1000, position 3 and scroll 2500 it is 0.5. Children with no position, or any
            // child when size is 0, get 0 and show untransformed.
            float offset = size == 0 || position < 0 ? 0 : Math.max(-1f, Math.min(1f, (position * size - (this.vertical ? t : l)) / (float) size));
            // At offset ±1 a page is drawn at 0.85 scale and half alpha; at 0 it is full size and
            // opaque.
            float scale = this.animType == 0 ? 1f : 1f - 0.15f * Math.abs(offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(this.animType == 0 ? 1f : 1f - 0.5f * Math.abs(offset));
            // Type 2 keeps the page behind in place while the page in front slides over it.
            float shift = this.animType == 2 && offset > 0 ? -offset * size : 0;
            // Only pages after the viewport (offset > 0) move: offset 0.5 with size 1000 shifts
            // the page back by 500, so a page laid out at 3000 is drawn at 2500, the viewport's
            // start.
            child.setTranslationX(this.vertical ? 0 : shift);
            child.setTranslationY(this.vertical ? shift : 0);
        }
    }
}
