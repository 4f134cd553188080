/*
 * A click listener that forwards every click on its view to the detail screen's openBookmarks,
 * whichever view was clicked.
 */
package com.brabevik.imanga;

import android.view.View;

/**
 * Every click opens the bookmarks screen.
 */
class BookmarksClickListener implements View.OnClickListener{
    final ManhuaDetailAC activity;

    BookmarksClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openBookmarks();
    }
}
