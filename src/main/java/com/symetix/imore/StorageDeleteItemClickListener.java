/*
 * Turns a tap on the storage list into a confirmation dialog whose text depends on which row was
 * tapped. It then hands the row's position to StorageDeleteConfirmListener. The layout comes from
 * the static sizeList: its size n decides where the manga rows end and where the covers and index
 * rows sit. Nothing is deleted here; only confirming starts the work.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zn.imanga.R;

/**
 * Storage list clicks. Actionable rows open a delete confirmation for that row.
 */
class StorageDeleteItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final OverallStorageManager activity;

    StorageDeleteItemClickListener(OverallStorageManager activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View v, int index,
                            long id) {
        // No dialog is shown on a finishing activity.
        if (activity.isFinishing()) return;
        // Mapping with n = sizeList.size(): -1, 0 and n+1 are ignored, 1..n are manga, n+2 is
        // covers, n+3 is the index. Example n = 4: rows 1–4 manga, 5 ignored, 6 covers, 7 index.
        int position = index - 1;
        // These rows carry no deletable data, so a tap on them opens no dialog.
        if (position == 0 || position == -1 || position == OverallStorageManager.sizeList.size() + 1)
            return;
        String confirmMsg;
        // n+3 is checked before n+2; the two values can't both match, so the order only fixes
        // which message is built first.
        if (position == OverallStorageManager.sizeList.size() + 3) {
            confirmMsg = activity.getResources().getString(R.string.delete_index_confirm);
        } else if (position == OverallStorageManager.sizeList.size() + 2) {
            // The cache_file string is put into the cover confirmation text through its format
            // placeholder.
            confirmMsg = activity.getResources().getString(R.string.cache_file);
            confirmMsg = String.format(
                    activity.getResources().getString(R.string.delete_manga_cover_confirm), confirmMsg);
        } else {
            // Manga row p reads sizeList[p - 1].
            String mangaName = (String) OverallStorageManager.sizeList.get(position - 1).get("SizeWebsiteName");
            // The manga's SizeWebsiteName fills the confirmation's placeholder, so the dialog
            // names the manga being cleared.
            confirmMsg = String.format(
                    activity.getResources().getString(R.string.delete_manga_confirm), mangaName);
        }
        // The same position is passed on, so StorageDeleteTask takes the same branch as this message.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(confirmMsg)
                .setCancelText(activity.getResources().
                        getString(R.string.cancel))
                .setConfirmText(activity.getResources().
                        getString(R.string.confirm))
                .showCancelButton(true)
                .setConfirmClickListener(new StorageDeleteConfirmListener(this, position));

        // A tap outside closes the dialog like Cancel, and nothing is deleted.
        sweetAlertDialog.setCanceledOnTouchOutside(true);
        sweetAlertDialog.show();

    }

}
