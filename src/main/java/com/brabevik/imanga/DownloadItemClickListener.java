/*
 * Handles taps on download rows. In selection mode it flips the row's checkbox and adds or removes
 * that index in selectedPositions. Otherwise it opens DlChAc with the row's index as
 * "comicItemIndex", using slide_in_right and ifade_out. For example, the first manga row arrives
 * as position 1 and is passed on as index 0.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zn.imanga.R;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment downloadFragment;

	DownloadItemClickListener(DownloadFragment inFragment) {
        super();
        this.downloadFragment = inFragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
        downloadFragment.listView.clearChoices();
        downloadFragment.listView.clearFocus();
        // The redraw runs later and reads selectedPositions, which is updated below before the
        // rows are rebound.
        downloadFragment.adapter.notifyDataSetChanged();
        // the storage header occupies list position 0
        final int realPosition = position - 1;
        if (downloadFragment.selectionMode) {
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.dlCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {
                downloadFragment.selectedPositions.add(realPosition);
            } else {
                // Integer.valueOf makes remove() drop the matching value rather than the element
                // at that index. For example, removing 2 from [5, 2] leaves [5].
                downloadFragment.selectedPositions.remove(Integer.valueOf(realPosition));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(downloadFragment.getSherlockActivity(), DlChAc.class);
            intent.putExtra("comicItemIndex", realPosition);
            downloadFragment.startActivity(intent);
            downloadFragment.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
        }
		}

}
