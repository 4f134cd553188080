/*
 * Adds nothing to its parent; onExit still closes the SActivity passed in.
 */
package com.symetix.imore;

import android.content.Context;

/**
 * The same close swipe as SettingsListBackGesture, for any other view of the settings screen.
 */
class SettingsViewBackGesture extends SettingsListBackGesture {
    SettingsViewBackGesture(SActivity activity, Context context) {
        super(activity, context);
    }
}
