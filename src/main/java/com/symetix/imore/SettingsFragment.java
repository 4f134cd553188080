/*
 * Hosts the settings list on Honeycomb and later, loading the same setting_preference XML that
 * SActivity adds directly on older versions; SActivity puts it in place of its content view.
 */
package com.symetix.imore;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zn.imanga.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.setting_preference);
    }
}
