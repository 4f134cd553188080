// Stand-in for the MoPub SDK (BaseLifecycleListener): activity lifecycle hooks that do nothing by default.
package com.mopub.common;

import android.app.Activity;

public class BaseLifecycleListener {
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
