/*
 * Opens the manga detail screen, ManhuaDetailAC, for the download row whose cover was tapped. It
 * passes the stored item's link, name, cover URL, website and latest value as extras, with
 * slide_in_right and ifade_out as the transition. DownloadListAdapter.getView makes one listener
 * per bound row and gives it that row's position.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.zn.imanga.R;

class CoverClickListener implements View.OnClickListener {
    final DownloadListAdapter downloadListAdapter;
    final int position;

	CoverClickListener(DownloadListAdapter inAdapter, int position) {
        super();
        downloadListAdapter = inAdapter;
        this.position = position;
	}

	@Override
	public void onClick(final View view) {
        // The item is looked up in the shared DownloadDatabase list when the tap happens, not when
        // the row was bound. The position is an adapter index, so the header row is not counted.
        DownloadItem dlItem = DownloadDatabase.getDownloadItems().get(position);
        Intent intent = new Intent();
        intent.setClass(downloadListAdapter.downloadFragment.getSherlockActivity(), ManhuaDetailAC.class);
        intent.putExtra("mJLink", dlItem.getJLink());
        intent.putExtra("name", dlItem.getName());
        intent.putExtra("cover", dlItem.getCoverUrl());
        intent.putExtra("websites", dlItem.getWebsite());
        intent.putExtra("latest", dlItem.getLatest());
		downloadListAdapter.downloadFragment.startActivity(intent);
        downloadListAdapter.downloadFragment.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
	}
}
