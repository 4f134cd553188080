/*
 * Posted to the UI thread after a source switch fails. It shows a toast and redraws the list, so
 * it must not run on the worker.
 */
package com.symetix.imore;

/**
 * A failed switch keeps the current source: it says so, and the list is redrawn so the tapped row
 * returns to its bound state.
 */
class SwitchFailedRunnable implements Runnable {
    final ManhuaSSManagerAC activity;

    SwitchFailedRunnable(ManhuaSSManagerAC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        android.widget.Toast.makeText(activity, com.zn.imanga.R.string.network_error, android.widget.Toast.LENGTH_SHORT).show();
        activity.adapter.notifyDataSetChanged();
    }
}
