package com.brabevik.ireader;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility support for ViewPager. It reports whether there are multiple pages and handles
 * forward and backward scroll actions.
 */
@TargetApi(14)
class PagerAccessibilityDelegate extends android.support.v4.view.a_2 {
    final ViewPager pager;

    PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        event.setClassName(ViewPager.class.getName());
        android.support.v4.view.a.y record = android.support.v4.view.a.y.a(event);
        record.a(hasMultiplePages());
        // 4096 is TYPE_VIEW_SCROLLED. Only scroll events add the item count and current index to
        // the record.
        if (event.getEventType() == 4096 && this.pager.adapter != null) {
            record.a(this.pager.adapter.getCount());
            record.b(this.pager.currentItem);
            record.c(this.pager.currentItem);
        }
    }

    @Override
    @TargetApi(14)
    public void a(View host, android.support.v4.view.a.a_2 info) {

        super.a(host, info);
        info.b(ViewPager.class.getName());
        info.i(hasMultiplePages());
        if (this.pager.canScrollHorizontally(1)) {
            // 4096 and 8192 are the forward and backward scroll actions. Each is offered only when
            // the pager can scroll that way.
            info.a(4096);
        }
        if (this.pager.canScrollHorizontally(-1)) {
            info.a(8192);
        }

    }

    @Override
    @TargetApi(14)
    public boolean a(View host, int action, Bundle args) {
        if (super.a(host, action, args)) {
            return true;
        }
        // Each action moves one item and returns false when the pager cannot scroll in that
        // direction.
        switch (action) {
            case 8192:
                if (!this.pager.canScrollHorizontally(-1)) {
                    return false;
                }
                this.pager.setCurrentItem(this.pager.currentItem - 1);
                return true;
            case 4096:
                if (!this.pager.canScrollHorizontally(1)) {
                    return false;
                }
                this.pager.setCurrentItem(this.pager.currentItem + 1);
                return true;
            default:
                return false;
        }
    }

    /**
     * A null adapter or a single item counts as one page.
     */
    private boolean hasMultiplePages() {
        if (this.pager.adapter == null) {
            return false;
        }
        return this.pager.adapter.getCount() > 1;
    }
}
