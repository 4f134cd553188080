package com.brabevik.imanga;

import android.view.View;
import android.widget.Toast;

import com.zn.imanga.R;

class DownloadClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    DownloadClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only selectedForDownload is checked, so selectedForDelete alone never starts a download.
        if (activity.selectedForDownload.size() > 0) {
            de.b.a.a.a.d_2.a();
            de.b.a.a.a.i style = new de.b.a.a.a.k().a(0xFF33B5E5).a();
            de.b.a.a.a.a_2 text = new de.b.a.a.a.c_2().a(0xFFFFFFFF).a();
            de.b.a.a.a.d_2.a(activity,
                    activity.getResources().getString(R.string.loading_ch_jsons),
                    style)
                    .a(text)
                    .b();

            // The loading message is shown before the downloads start.
            activity.downloadSelectedChapters();
        }
        else{
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.ipls_select),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
