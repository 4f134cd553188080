package com.brabevik.imanga;

import android.view.View;

/**
 * The bottom bar's delete button: deletes the chapters selected in select mode.
 */
class DeleteClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    DeleteClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteSelectedChapters();
    }
}
