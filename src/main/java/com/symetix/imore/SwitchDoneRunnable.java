/*
 * Finishes a source switch: shows a short toast naming the new source, stores its list position as
 * the activity's sourceIndex, redraws the list, then schedules a DelayedCloseRunnable 300 ms
 * later.
 */
package com.symetix.imore;

import android.os.Handler;
import android.widget.Toast;

import com.zn.imanga.R;

class SwitchDoneRunnable implements Runnable {

    final ManhuaSSManagerAC activity;
    final String sourceName;
    final int sourceIndex;

    SwitchDoneRunnable(ManhuaSSManagerAC activity, String sourceName, int sourceIndex) {
        this.activity = activity;
        this.sourceName = sourceName;
        this.sourceIndex = sourceIndex;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.switch_done) + "\"" + sourceName + "\"",
                Toast.LENGTH_SHORT).show();
        activity.sourceIndex = sourceIndex;
        activity.adapter.notifyDataSetChanged();
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one.
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedCloseRunnable(this), 300);

    }

}
