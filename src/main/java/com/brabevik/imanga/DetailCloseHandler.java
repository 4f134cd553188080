/*
 * Close and bar callbacks for the detail activity: exit finishes it with a slide-out animation,
 * and hide or show toggle the poppy bar.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

// handler to close the activity and toggle the bar
class DetailCloseHandler extends ActivityCloseCallbacks {
    final ManhuaDetailAC activity;

    DetailCloseHandler(ManhuaDetailAC activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExit() {
        // isClosing is set before finish so listeners such as ToggleExpandClickListener ignore
        // late clicks.
        activity.isClosing = true;
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onHideBar() {
        activity.poppyViewManager.setVisible(false);
    }

    @Override
    public void onShowBar() {
        activity.poppyViewManager.setVisible(true);
    }
}
