/*
 * Every call goes to the framework bar, so nothing shows where the platform has none, unlike
 * ActionBarSherlock, which supplies its own bar.
 */
package com.actionbarsherlock.app;

/**
 * Stand-in for ActionBarSherlock's ActionBar: a wrapper over the framework action bar of the
 * activity, with the members the app calls. Calls are dropped when the window has no action bar.
 */
public class ActionBar {
    final android.app.Activity activity;

    ActionBar(android.app.Activity activity) {
        this.activity = activity;
    }

    android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        if (bar() != null) bar().setDisplayUseLogoEnabled(useLogo);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        if (bar() != null) bar().setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (bar() != null) bar().setHomeButtonEnabled(enabled);
    }

    public void setIcon(int resId) {
        if (bar() != null) bar().setIcon(resId);
    }

    public void setTitle(int resId) {
        setTitle(activity.getString(resId));
    }

    /** The window title too, as the action bar shows it. */
    public void setTitle(CharSequence title) {
        activity.setTitle(title);
        if (bar() != null) bar().setTitle(title);
    }
}
