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
            // The button's current label decides the direction: "select all" selects everything,
            // and any other label clears.
            if (activity.selectAllButton.getText().equals(activity.getResources().getString(R.string.iselect_all))) {
                activity.downloadedSelected.clear();
                // Downloaded chapters go to downloadedSelected and are removed from
                // selectedIndexes, so no downloaded chapter stays there.
                activity.downloadedSelected.addAll(activity.downloadedIndexes);
                for (int i = 0; i < ManhuaDetailAC.mangaInfo.getChapterCount(); i++){
                    activity.selectedIndexes.add(i);
                }
                activity.selectedIndexes.removeAll(activity.downloadedSelected);

                activity.selectAllButton.setText(activity.getResources().getString(R.string.iselect_none));
            } else {
                activity.downloadedSelected.clear();
                activity.selectedIndexes.clear();

                activity.selectAllButton.setText(activity.getResources().getString(R.string.iselect_all));
            }

            // Resetting the adapter rebinds every cell with the new selection.
            activity.gridView.setAdapter(activity.chapterAdapter);
        }
    }
}
