/*
 * A single static switch for the window's indeterminate progress indicator.
 */
package com.brabevik.imanga;

import android.app.Activity;
import android.content.Context;

/**
 * The action bar's busy indicator: turned on while a screen loads and off once its first row is
 * bound. Callers may pass the application context, which has no action bar; nothing shows then.
 */
class ActionBarHelper {

    static void setActionBarVisible(Context context, boolean busy) {
        // The cast is guarded because setProgressBarIndeterminateVisibility exists only on
        // Activity.
        if (context instanceof Activity) {
            ((Activity) context).setProgressBarIndeterminateVisibility(busy);
        }
    }
}
