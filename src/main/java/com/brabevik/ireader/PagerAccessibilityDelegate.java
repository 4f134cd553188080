/*
 * Presents the pager to accessibility services as a ViewPager. It reports the pager as scrollable
 * when the adapter has more than one item, offers a scroll action for each direction the pager can
 * move, and performs those actions by moving currentItem by one.
 */
package com.brabevik.ireader;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ViewPager pager;

    PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
        // Scrollable is false with no adapter or with only one item.
        record.setScrollable(hasMultiplePages());
        // Only scroll events add the item count and current index to the record.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && this.pager.adapter != null) {
            record.setItemCount(this.pager.adapter.getCount());
            // From and to are both the current item, so the record shows a single position.
            record.setFromIndex(this.pager.currentItem);
            record.setToIndex(this.pager.currentItem);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {

        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (this.pager.canScrollHorizontally(1)) {
            // Each scroll action is offered only when the pager can scroll that way.
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (this.pager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Standard actions handled by the base delegate come first, and only unhandled ones reach
        // the switch.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if (!this.pager.canScrollHorizontally(-1)) {
                    return false;
                }
                // For example, from item 3 a backward scroll selects item 2. At the first item
                // canScrollHorizontally(-1) fails, and false is returned.
                this.pager.setCurrentItem(this.pager.currentItem - 1);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                if (!this.pager.canScrollHorizontally(1)) {
                    return false;
                }
                this.pager.setCurrentItem(this.pager.currentItem + 1);
                return true;
            default:
                return false;
        }
    }

    private boolean hasMultiplePages() {
        if (this.pager.adapter == null) {
            return false;
        }
        return this.pager.adapter.getCount() > 1;
    }
}
