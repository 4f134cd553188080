/*
 * Shows a one-time guide overlay on the size area of the storage list's third row, and records the
 * guide as shown before building it.
 */
package com.symetix.imore;

import android.widget.LinearLayout;

import com.brabevik.imanga.EntranceAC;
import com.zn.imanga.R;

class ShowStorageShowcaseRunnable implements Runnable {

    final OverallStorageManager activity;

    ShowStorageShowcaseRunnable(OverallStorageManager activity) {
        this.activity = activity;
    }

    public void run() {
        // Index 2 must exist, so until the list has at least three children nothing happens and
        // the guide is not marked shown.
        if (activity.storageList.getChildCount() > 2) {
            // The flags are set before the overlay is built, so a missing sizeLL or a thrown error
            // still leaves the guide counted as shown.
            EntranceAC.storageDetailGuide = true;
            EntranceAC.setGuideShown(activity.getApplicationContext(), "G_STORAGEDETAIL");
            try {
                LinearLayout sizeLL = (LinearLayout) activity.storageList.getChildAt(2).findViewById(R.id.sizeLL);
                if (sizeLL != null) {
                    com.github.amlcurran.showcaseview.targets.ViewTarget target =
                            new com.github.amlcurran.showcaseview.targets.ViewTarget(sizeLL);
                    com.github.amlcurran.showcaseview.ShowcaseView.Builder showcase = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(activity, true);
                    showcase.setTarget(target).setContentTitle(activity.getResources().getString(R.string.g_storagedetail_shown)).setStyle(R.style.CustomShowcaseTheme4).build();
                }
            } catch (Exception e) {
                // the guide is optional; failures are ignored
            }

        }
    }

}
