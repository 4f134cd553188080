/*
 * Closes the dialog on any button press, whichever button it was.
 */
package com.brabevik.ireader;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final MangaReader reader;
  
  DialogDismissListener(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
