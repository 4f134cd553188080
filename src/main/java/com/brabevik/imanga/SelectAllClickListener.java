/*
 * Toggles between selecting every chapter and selecting none. Select-all puts downloaded chapters
 * into selectedForDelete and all other chapters into selectedForDownload; select-none clears both.
 * The button label is switched to match, and the grid adapter is reset to redraw the selection.
 */
package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

// toggles selection of all chapters
class SelectAllClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    SelectAllClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ManhuaDetailAC.mangaInfo != null) {
            // The mode is chosen by comparing the button's current label, so the label itself
            // carries the toggle state.
            if (activity.selectAllButton.getText().equals(activity.getResources().getString(R.string.iselect_all))) {
                activity.selectedForDelete.clear();
                // Downloaded chapters go to selectedForDelete and are removed from
                // selectedForDownload, so no downloaded chapter stays there.
                activity.selectedForDelete.addAll(activity.downloadedIndexes);
                for (int i = 0; i < ManhuaDetailAC.mangaInfo.getChapterCount(); i++){
                    activity.selectedForDownload.add(i);
                }
                activity.selectedForDownload.removeAll(activity.selectedForDelete);

                activity.selectAllButton.setText(activity.getResources().getString(R.string.iselect_none));
            } else {
                activity.selectedForDelete.clear();
                activity.selectedForDownload.clear();

                activity.selectAllButton.setText(activity.getResources().getString(R.string.iselect_all));
            }

            // Resetting the adapter makes the grid rebuild every cell with the new selection.
            activity.gridView.setAdapter(activity.chapterAdapter);
        }
    }
}
