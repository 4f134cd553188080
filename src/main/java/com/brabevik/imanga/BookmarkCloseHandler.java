/*
 * Exit callback for ManhuaBMark. It sets the activity's closing flag, which makes
 * BookmarkItemClickListener ignore taps, finishes the activity and slides it out to the right.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

class BookmarkCloseHandler extends ActivityCloseCallbacks {
    final ManhuaBMark activity;

    BookmarkCloseHandler(ManhuaBMark manhuaBMark, Context context) {
        super(context);
        this.activity = manhuaBMark;
    }

    @Override
    public void onExit() {
        this.activity.closing = true;
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.slide_out_right);
    }
}
