package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityRecordCompat;

/**
 * Stand-in for AccessibilityRecordCompat under its shrunk name (view.a.y), over the real one.
 */
@SuppressWarnings("deprecation")
public final class y {
    final AccessibilityRecordCompat record;

    y(AccessibilityRecordCompat record) {
        this.record = record;
    }

    /** AccessibilityEventCompat.asRecord(event): the event's own record */
    public static y a(android.view.accessibility.AccessibilityEvent event) {
        return new y(android.support.v4.view.accessibility.AccessibilityEventCompat.asRecord(event));
    }

    /** setScrollable */
    public void a(boolean scrollable) {
        record.setScrollable(scrollable);
    }

    /** setItemCount */
    public void a(int count) {
        record.setItemCount(count);
    }

    /** setFromIndex */
    public void b(int index) {
        record.setFromIndex(index);
    }

    /** setToIndex */
    public void c(int index) {
        record.setToIndex(index);
    }
}
