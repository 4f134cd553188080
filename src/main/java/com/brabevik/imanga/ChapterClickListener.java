package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zn.imanga.R;

/**
 * While editing a tap toggles the chapter's selection; otherwise it opens the chapter in the
 * reader.
 */
class ChapterClickListener implements AdapterView.OnItemClickListener {
	final DlChAc activity;

	ChapterClickListener(DlChAc activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.editing) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.dlChCheckbox);
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()) {
				activity.selectedChapters.add(position);
			} else {
				activity.selectedChapters.remove(Integer.valueOf(position));
			}
		} else {
			activity.openReader(position, activity.comicDownload.getChapters().get(position));
		}
	}
}
