/*
 * A long press toggles selection mode. Entering starts the action mode with
 * DownloadActionModeCallback and redraws rows with checkboxes. Leaving finishes the action mode,
 * whose onDestroyActionMode clears the selection and redraws. The pressed row is not selected
 * itself, and returning true consumes the press.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadFragment downloadFragment;

    DownloadItemLongClickListener(DownloadFragment inFragment) {
        super();
        this.downloadFragment = inFragment;
    }

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
        downloadFragment.selectionMode = !downloadFragment.selectionMode;
        if (downloadFragment.selectionMode) {
            downloadFragment.actionMode =
                    downloadFragment.getSherlockActivity().startActionMode(new DownloadActionModeCallback(downloadFragment));
            downloadFragment.adapter.notifyDataSetChanged();
        } else if (downloadFragment.actionMode != null) {
            downloadFragment.actionMode.finish();
        }
        return true;
	}

}
