/*
 * Custom ViewGroup that lays pages out end to end along one axis and moves between them by
 * scrolling itself in whole page sizes. Page objects come from a BasePagerAdapter, and populate
 * keeps the items map, keyed by position, in step with currentItem. Layout puts each child at its
 * position times the page size, finding the position by asking the adapter which item the child
 * belongs to. Touches drag the scroll and settle on a page chosen by fling speed or distance.
 * Saved state restores the position even when the adapter is set only after the restore.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The reader's pager: one page per screen, swiped along one axis (horizontal unless vertical is
 * set). It keeps the current page and its two neighbours instantiated.
 */
public class ViewPager extends ViewGroup {
    BasePagerAdapter adapter;
    int currentItem;
    boolean vertical;
    /**
     * Live page objects by position. After populate it holds only currentItem-1 to currentItem+1,
     * and it is the only link from a child view back to its position.
     */
    final SparseArray<Object> items = new SparseArray<Object>();
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Touch-down coordinates along the paging axis and across it; downMain is moved to where a
     * drag starts.
     */
    private float downMain, downCross;
    private boolean dragging;
    /**
     * Set by onRestoreInstanceState when there is no adapter yet. -1 means nothing is pending; the
     * next setAdapter uses it once.
     */
    private int restoredItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredLoader;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    public void setAdapter(BasePagerAdapter newAdapter) {
        setAdapter(newAdapter, 0);
    }

    /** Sets the adapter with item as the current page, so only that page and its neighbours are built. */
    public void setAdapter(BasePagerAdapter newAdapter, int item) {
        // The old items are destroyed inside a start/finish update pair before the map is cleared,
        // so the old adapter can release every page it built.
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < this.items.size(); i++) {
                this.adapter.destroyItem(this, this.items.keyAt(i), this.items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
        }
        this.items.clear();
        removeAllViews();
        this.adapter = newAdapter;
        // Clamps item to the page range: item 9 with 5 pages gives 4, and an empty adapter gives
        // max(0, -1) = 0.
        this.currentItem = newAdapter == null ? 0 : Math.max(0, Math.min(item, newAdapter.getCount() - 1));
        // A pending restored position overrides item, clamped the same way, and is then cleared so
        // that it applies only to this adapter.
        if (newAdapter != null && this.restoredItem >= 0) {
            newAdapter.restoreState(this.restoredAdapterState, this.restoredLoader);
            this.currentItem = Math.min(this.restoredItem, Math.max(0, newAdapter.getCount() - 1));
            this.restoredItem = -1;
        }
        this.scroller.abortAnimation();
        // Jumps to the page without animation. Before layout the size is 0, so this scrolls to 0
        // and onLayout later snaps to the page.
        int target = this.currentItem * pageSize();
        scrollTo(this.vertical ? 0 : target, this.vertical ? target : 0);
        populate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smooth) {
        // With no adapter or no pages, currentItem and the scroll stay as they are.
        if (this.adapter == null || this.adapter.getCount() == 0) {
            return;
        }
        this.currentItem = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        // Runs populate before scrolling so that the target page and its neighbours already exist
        // when they come into view.
        populate();
        int target = this.currentItem * pageSize();
        int from = this.vertical ? getScrollY() : getScrollX();
        this.scroller.abortAnimation();
        // The smooth scroll runs 300 ms from the current offset: from 1200 to a target of 2000 it
        // moves by +800. With no size yet it jumps.
        if (smooth && pageSize() > 0) {
            this.scroller.startScroll(this.vertical ? 0 : from, this.vertical ? from : 0,
                    this.vertical ? 0 : target - from, this.vertical ? target - from : 0, 300);
            // computeScroll advances the animation on each frame.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            scrollTo(this.vertical ? 0 : target, this.vertical ? target : 0);
        }
    }

    int pageSize() {
        return this.vertical ? getHeight() : getWidth();
    }

    /** Keeps positions currentItem-1..currentItem+1 instantiated and makes the current one primary. */
    void populate() {
        if (this.adapter == null) {
            return;
        }
        this.adapter.startUpdate(this);
        // Walks backwards so that removeAt does not shift entries not yet visited.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            int position = this.items.keyAt(i);
            // Also drops positions beyond a count that has shrunk.
            if (Math.abs(position - this.currentItem) > 1 || position >= this.adapter.getCount()) {
                Object object = this.items.valueAt(i);
                this.items.removeAt(i);
                this.adapter.destroyItem(this, position, object);
            }
        }
        for (int p = this.currentItem - 1; p <= this.currentItem + 1; p++) {
            // Positions already held are kept, so repeated calls never rebuild an existing page.
            if (p >= 0 && p < this.adapter.getCount() && this.items.get(p) == null) {
                this.items.put(p, this.adapter.instantiateItem(this, p));
            }
        }
        // When currentItem is outside the count, as with an empty adapter, setPrimaryItem receives
        // null.
        this.adapter.setPrimaryItem(this, this.currentItem, this.items.get(this.currentItem));
        this.adapter.finishUpdate(this);
        // New children still have to be measured and placed at their positions.
        requestLayout();
    }

    /** Whether a drag toward the next (forward) or previous page may turn it; the page may scroll first. */
    protected boolean canTurnPage(boolean forward) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes its size from the parent's spec and forces every child to exactly that
        // size, so one page fills the view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            // Children that match no item (position -1) are left where they are.
            int position = positionOf(child);
            if (position >= 0) {
                // Width 1080 and position 2 put the child's left edge at 2160.
                int left = this.vertical ? 0 : position * w, top = this.vertical ? position * h : 0;
                child.layout(left, top, left + w, top + h);
            }
        }
        // After a size change the old scroll offset is in old page units, so it is snapped to the
        // current page unless a settle animation is still running.
        if (changed && this.scroller.isFinished()) {
            scrollTo(this.vertical ? 0 : this.currentItem * w, this.vertical ? this.currentItem * h : 0);
        }
    }

    int positionOf(View child) {
        // Linear search over at most three items; returns -1 when there is no adapter or no item
        // matches.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.adapter != null && this.adapter.isViewFromObject(child, this.items.valueAt(i))) {
                return this.items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        // Moves to the scroller's next point and asks for another frame until the animation
        // finishes.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float main = this.vertical ? ev.getY() : ev.getX(), cross = this.vertical ? ev.getX() : ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downMain = main;
                this.downCross = cross;
                // A touch during a running settle animation is taken over at once.
                this.dragging = !this.scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = main - this.downMain;
                // Takes the gesture only after it passes the slop, moves more along the axis than
                // across it, and canTurnPage allows it. A drag toward lower coordinates (delta <
                // 0) goes forward.
                if (!this.dragging && Math.abs(delta) > this.touchSlop && Math.abs(delta) > Math.abs(cross - this.downCross)
                        && canTurnPage(delta < 0)) {
                    this.dragging = true;
                    // Moving the origin to here keeps the page from jumping by the slop distance
                    // when the drag starts.
                    this.downMain = main;
                }
                break;
            default:
                break;
        }
        if (this.dragging) {
            // Moves seen here also feed the tracker, so the fling speed in onTouchEvent includes
            // the start of the gesture.
            track(ev);
        }
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when there are no pages lets the touch go to the parent.
        if (this.adapter == null || this.adapter.getCount() == 0) {
            return false;
        }
        track(ev);
        float main = this.vertical ? ev.getY() : ev.getX();
        int size = pageSize();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.scroller.abortAnimation();
                this.downMain = main;
                this.dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = (this.adapter.getCount() - 1) * size;
                // The scroll follows the finger from the current page: with size 1000, page 2 and
                // the finger moved -300 it is 2300. It is clamped between 0 and the last page.
                int pos = (int) Math.max(0, Math.min(max, this.currentItem * size - (main - this.downMain)));
                scrollTo(this.vertical ? 0 : pos, this.vertical ? pos : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float velocity = this.vertical ? this.velocityTracker.getYVelocity() : this.velocityTracker.getXVelocity();
                float offset = main - this.downMain;
                int target = this.currentItem;
                // A flick faster than 600 px/s, or a drag past half a page, turns one page, and a
                // fast flick's direction beats the drag's. A slow drag of -600 with size 1000 goes
                // to the next page.
                if (Math.abs(velocity) > 600 || Math.abs(offset) > size / 2) {
                    target += (velocity != 0 && Math.abs(velocity) > 600 ? velocity : offset) < 0 ? 1 : -1;
                }
                // The tracker is recycled and cleared; track obtains a fresh one for the next
                // gesture.
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.dragging = false;
                // setCurrentItem clamps the target at both ends and animates from wherever the
                // drag left the scroll.
                setCurrentItem(target, true);
                return true;
            default:
                return true;
        }
    }

    private void track(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !this.vertical && canScroll(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return this.vertical && canScroll(direction);
    }

    private boolean canScroll(int direction) {
        // Scrollability is judged by page index, not by pixel offset: page 0 cannot scroll back
        // and the last page cannot scroll forward.
        return this.adapter != null && (direction < 0 ? this.currentItem > 0 : this.currentItem < this.adapter.getCount() - 1);
    }

    SavedState newSavedState(Parcelable superState) {
        return new SavedState(superState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // newSavedState lets subclasses supply their own SavedState type.
        SavedState state = newSavedState(super.onSaveInstanceState());
        state.position = this.currentItem;
        state.adapterState = this.adapter != null ? this.adapter.saveState() : null;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter already set, the state is applied at once without animation. Otherwise
        // it waits in the restored fields until setAdapter.
        if (this.adapter != null) {
            this.adapter.restoreState(saved.adapterState, saved.loader);
            setCurrentItem(saved.position, false);
        } else {
            this.restoredItem = saved.position;
            this.restoredAdapterState = saved.adapterState;
            this.restoredLoader = saved.loader;
        }
    }

    /** Current position and adapter state, kept across activity re-creation. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ViewPagerSavedStateCreator());
        int position;
        Parcelable adapterState;
        /**
         * Loader used to read adapterState and passed on to the adapter's restoreState; it is not
         * written to the parcel.
         */
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // A null loader falls back to this class's loader so that adapterState can still be
            // read.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            this.position = in.readInt();
            this.adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The write order must match the read order in the Parcel constructor: position first,
            // then the adapter state.
            out.writeInt(this.position);
            out.writeParcelable(this.adapterState, flags);
        }
    }
}
