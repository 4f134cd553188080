/*
 * Saves the delete dialog's "delete images" checkbox under the "dlDeleteImagesAswell" preference
 * each time it changes. showDeleteDialog reads this preference back to preset the box. commit()
 * writes synchronously, so the value is stored before the method returns.
 */
package com.brabevik.imanga;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class DeleteImagesCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadFragment downloadFragment;

	DeleteImagesCheckListener (DownloadFragment inFragment) {
        super();
        this.downloadFragment = inFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(downloadFragment.getSherlockActivity());
		sharedPreferences.edit().putBoolean("dlDeleteImagesAswell", isChecked).commit();
	}

}
