/*
 * Holds only the title, which is public and can be reassigned.
 */
package com.brabevik.imanga;

/**
 * One entry of the settings menu; SettingsItemClickListener matches entries by title.
 */
class SettingsItem {
    public String title;

    SettingsItem(String title) {
        this.title = title;
    }
}
