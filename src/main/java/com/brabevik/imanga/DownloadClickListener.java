/*
 * Starts a download of the chapters selected for download, first showing an indefinite loading
 * message; with no such selection it only shows a short toast asking the user to select.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.Toast;

import com.zn.imanga.R;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

class DownloadClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    DownloadClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only selectedForDownload is checked, so selectedForDelete alone never starts a download.
        if (activity.selectedForDownload.size() > 0) {
            Crouton.cancelAllCroutons();
            Style style = new Style.Builder().setBackgroundColorValue(0xFF33B5E5).build();
            // Infinite duration keeps the message up until a later cancelAllCroutons, such as the
            // one AddToQueueHandler runs when the batch finishes.
            Configuration config = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();
            Crouton.makeText(activity,
                    activity.getResources().getString(R.string.loading_ch_jsons),
                    style)
                    .setConfiguration(config)
                    .show();

            activity.downloadSelectedChapters();
        }
        else{
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.ipls_select),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
