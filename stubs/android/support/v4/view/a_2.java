package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Stand-in for AccessibilityDelegateCompat under its shrunk name (view.a_2): the real delegate's
 * callbacks are handed to the shrunk hooks, whose defaults call the real ones.
 */
public class a_2 extends AccessibilityDelegateCompat {

    /** onInitializeAccessibilityEvent */
    public void d(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        d(host, event);
    }

    /** onInitializeAccessibilityNodeInfo */
    public void a(View host, android.support.v4.view.a.a_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        a(host, new android.support.v4.view.a.a_2(info));
    }

    /** performAccessibilityAction */
    public boolean a(View host, int action, Bundle args) {
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        return a(host, action, args);
    }
}
