package com.actionbarsherlock.app;

/**
 * Stand-in for ActionBarSherlock's ActionBar: a wrapper over the framework action bar of the
 * activity, under the shrunk member names the app calls. Calls are dropped when the window has no
 * action bar.
 */
public class ActionBar {
    final android.app.Activity activity;

    ActionBar(android.app.Activity activity) {
        this.activity = activity;
    }

    android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    /** setDisplayUseLogoEnabled */
    public void a(boolean useLogo) {
        if (bar() != null) bar().setDisplayUseLogoEnabled(useLogo);
    }

    /** setDisplayShowHomeEnabled */
    public void b(boolean showHome) {
        if (bar() != null) bar().setDisplayShowHomeEnabled(showHome);
    }

    /** setDisplayHomeAsUpEnabled */
    public void c(boolean homeAsUp) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** setDisplayShowTitleEnabled */
    public void d(boolean showTitle) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(showTitle);
    }

    /** setHomeButtonEnabled */
    public void e(boolean enabled) {
        if (bar() != null) bar().setHomeButtonEnabled(enabled);
    }

    /** setIcon(int) */
    public void a(int resId) {
        if (bar() != null) bar().setIcon(resId);
    }

    /** setTitle(int) */
    public void b(int resId) {
        a(activity.getString(resId));
    }

    /** setTitle(CharSequence): the window title too, as the action bar shows it */
    public void a(CharSequence title) {
        activity.setTitle(title);
        if (bar() != null) bar().setTitle(title);
    }
}
