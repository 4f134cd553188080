package com.brabevik.imanga;

import android.view.View;

/**
 * Every click opens the bookmarks screen.
 */
class DetailOptionClickListener implements View.OnClickListener{
    final ManhuaDetailAC activity;

    DetailOptionClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openBookmarks();
    }
}
