/*
 * Opens the detail screen for one history record when its cover is tapped, passing its link, name,
 * cover URL, website and latest chapter as extras. Unlike a row tap, it sets no isContinueRead
 * extra.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;

import com.brabevik.sync.ReadRecord;
import com.zn.imanga.R;

final class HistoryCoverClickListener implements View.OnClickListener {
	HistoryCoverClickListener (HistoryListAdapter adapter, ReadRecord record){
		this.adapter = adapter;
		this.record = record;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.fragment.getSherlockActivity(), ManhuaDetailAC.class);
		intent.putExtra("mJLink", record.getLink());
		intent.putExtra("name",record.getName());
		intent.putExtra("cover",record.getCoverUrl());
		intent.putExtra("websites",record.getWebsite());
		intent.putExtra("latest",record.getLatest());
		adapter.fragment.startActivity(intent);
		adapter.fragment.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
	}

	final HistoryListAdapter adapter;
	final ReadRecord record;
}
