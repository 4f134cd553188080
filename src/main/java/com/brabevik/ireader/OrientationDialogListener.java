/*
 * Applies the orientation picked in a dialog and stores its item index under readOritationType.
 */
package com.brabevik.ireader;

import android.content.DialogInterface;

class OrientationDialogListener implements DialogInterface.OnClickListener {
  final MangaReader reader;
  
  OrientationDialogListener(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // The chosen item index is stored, applied and cached unchanged.
    reader.preferences.edit().putInt("readOritationType", which).commit();
    reader.setOrientationMode(which);
    reader.orientationType = which;
  }
}
