/*
 * Opens OverallStorageManager when the storage header above the download list is tapped, with
 * fade_scale_in and ifade_out as the transition. overridePendingTransition follows startActivity
 * so that the animation applies to this transition.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;

import com.symetix.imore.OverallStorageManager;
import com.zn.imanga.R;

class StorageHeaderClickListener implements View.OnClickListener {
    final DownloadFragment downloadFragment;

	StorageHeaderClickListener(DownloadFragment inFragment) {
        super();
        downloadFragment = inFragment;
	}

	@Override
	public void onClick(View v) {
		downloadFragment.startActivity(new Intent(downloadFragment.getSherlockActivity(), OverallStorageManager.class));
		downloadFragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
	}

}
