/*
 * Posted to run after the preferences load; find is the hook that subclasses override to look them
 * up elsewhere. It stores the three preferences on the activity, so the activity's fields stay
 * null until this runs.
 */
package com.symetix.imore;

import android.preference.Preference;

import com.brabevik.sync.FileUtils;

/**
 * Runs once the preference hierarchy exists: finds the three preferences SActivity keeps, fills in
 * their summaries and lets SActivity handle taps on the storage path.
 */
class DelayedPreferenceSetup implements Runnable {
    final SActivity activity;

    DelayedPreferenceSetup(SActivity activity) {
        this.activity = activity;
    }

    Preference find(String key) {
        return activity.findPreference(key);
    }

    @Override
    public void run() {
        activity.storagePathPref = find("storagePath");
        activity.firstLaunchPref = find("firstLaunch");
        activity.cutTypePref = find("pageCutType");
        // The summary shows the saved storage path, or the default from FileUtils when none is
        // saved.
        activity.storagePathPref.setSummary(activity.prefs.getString("storagePath",
            FileUtils.getDefaultStoragePath(activity.getApplicationContext())));
        // The activity itself is the click listener, so a tap on the path goes to SActivity's
        // preference click handler.
        activity.storagePathPref.setOnPreferenceClickListener(activity);
        activity.updateFirstLaunchSummary(activity.prefs);
        // Both summary updaters read the same prefs the activity holds.
        activity.updatePageCutSummary(activity.prefs);
    }
}
