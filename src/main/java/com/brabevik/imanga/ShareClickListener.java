/*
 * Click handler tied to one detail activity; it calls shareManga on each click.
 */
package com.brabevik.imanga;

import android.view.View;

/**
 * Forwards every click to shareManga.
 */
class ShareClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    ShareClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareManga();
    }
}
