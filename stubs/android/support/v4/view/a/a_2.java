package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stand-in for AccessibilityNodeInfoCompat under its shrunk name (view.a.a_2), over the real one.
 */
public final class a_2 {
    public final AccessibilityNodeInfoCompat info;

    public a_2(AccessibilityNodeInfoCompat info) {
        this.info = info;
    }

    /** setClassName */
    public void b(CharSequence className) {
        info.setClassName(className);
    }

    /** setScrollable */
    public void i(boolean scrollable) {
        info.setScrollable(scrollable);
    }

    /** addAction */
    public void a(int action) {
        info.addAction(action);
    }
}
