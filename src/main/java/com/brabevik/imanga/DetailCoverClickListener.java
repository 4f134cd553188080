package com.brabevik.imanga;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * A tap on the header's cover shows the cover enlarged in a dialog; a tap outside closes it.
 */
class DetailCoverClickListener implements View.OnClickListener {
    final ChapterGridAdapter adapter;

    DetailCoverClickListener(ChapterGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ManhuaDetailAC activity = adapter.activity;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        dialog.setContentView(image);
        ImageLoaderHelper.getInstance().displayImage(activity.cover, image, activity.imageOptions, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
