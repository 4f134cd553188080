package com.brabevik.imanga;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * Saves the "delete images as well" checkbox of the chapter delete dialog on every change.
 */
class ChapterDeleteImagesCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DlChAc activity;

	ChapterDeleteImagesCheckListener(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("dlDeleteImagesAswell", isChecked).commit();
	}
}
