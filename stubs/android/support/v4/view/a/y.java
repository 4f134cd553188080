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

    /** obtain() */
    public static y a() {
        return new y(AccessibilityRecordCompat.obtain());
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
