/*
 * Reacts to a tap on a manga row in the per-website storage list by asking whether to delete that
 * manga's download. The confirm button goes to DeleteConfirmListener, which starts the deletion,
 * and the cancel button goes to DeleteDialogDismissListener, which only refreshes the list.
 */
package com.symetix.imore;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zn.imanga.R;

class MangaDeleteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SourceStorageManagerAC activity;
    final String websiteName;

    MangaDeleteItemClickListener(SourceStorageManagerAC activity, String websiteName) {
        this.activity = activity;
        this.websiteName = websiteName;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        // No dialog is shown for an activity that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        // The name and position are read now and handed to the confirm listener, so the later
        // delete uses the row as it was when tapped.
        final String mangaName = (String) activity.mangaList.get(position).get("SizeMangaName");

        String confirmMsg = String.format(activity.getResources().getString(R.string.delete_manga_confirm), mangaName);
        final SweetAlertDialog dd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
            .setTitleText(confirmMsg)
            .setCancelText(activity.getResources().getString(R.string.cancel))
            .setConfirmText(activity.getResources().getString(R.string.confirm))
            .showCancelButton(true)
            .setConfirmClickListener(new DeleteConfirmListener(this, position, mangaName))
            .setCancelClickListener(new DeleteDialogDismissListener(this));
        dd.setCanceledOnTouchOutside(true);
        dd.show();
    }
}
