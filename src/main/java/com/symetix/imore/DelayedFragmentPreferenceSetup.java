/*
 * Overrides find so the base setup looks the preferences up in the fragment, not the activity.
 * After the base run, it attaches the activity's touch listener to the fragment's list view.
 */
package com.symetix.imore;

import android.preference.Preference;
import android.view.View;

/**
 * DelayedPreferenceSetup for the preferences hosted in SettingsFragment. The fragment's own list
 * also gets the close swipe, since it covers the activity's list.
 */
class DelayedFragmentPreferenceSetup extends DelayedPreferenceSetup {
    final SettingsFragment fragment;

    DelayedFragmentPreferenceSetup(SActivity activity, SettingsFragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    Preference find(String key) {
        return fragment.findPreference(key);
    }

    @Override
    public void run() {
        super.run();
        // getView is null before the fragment's view exists; then no list is found and no listener
        // is attached.
        View list = fragment.getView() != null ? fragment.getView().findViewById(android.R.id.list) : null;
        if (list != null) {
            activity.attachTouchListener(list);
        }
    }
}
