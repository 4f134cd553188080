/*
 * Handles a row tap in the history list. In edit mode it flips the row's check box and mirrors the
 * change in selectedPositions; otherwise it opens the detail screen for that record with
 * isContinueRead set, so the detail screen knows to continue reading.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.brabevik.sync.ReadHistory;
import com.brabevik.sync.ReadRecord;
import com.zn.imanga.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryFragment fragment; 

	HistoryItemClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears any list-level choice so only the check boxes show selection.
		fragment.listView.clearChoices();
		fragment.historyAdapter.notifyDataSetChanged();
		if (fragment.editMode) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.hisCheckbox);
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()) { // checked, add the position to
										// the selected list.
				fragment.selectedPositions.add(position);
			} else { // unchecked, remove it from list
				// The cast selects remove(Object), so tapping row 2 removes the value 2 rather
				// than the element at index 2.
				fragment.selectedPositions.remove((Integer) position);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getSherlockActivity(), ManhuaDetailAC.class);
			// The position indexes ReadHistory.getRecords() directly, the same list the adapter
			// draws from.
			ReadRecord record = ReadHistory.getRecords().get(position);
			intent.putExtra("mJLink", record.getLink());
			intent.putExtra("name",record.getName());
			intent.putExtra("cover",record.getCoverUrl());
			intent.putExtra("websites",record.getWebsite());
			intent.putExtra("latest",record.getLatest());
			intent.putExtra("isContinueRead",true);

			fragment.startActivity(intent);
			fragment.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
		}
		
	}

}
