package com.symetix.imore;

/**
 * A failed switch keeps the current source: the list is redrawn so the tapped row returns to its
 * bound state.
 */
class SourceRefreshTask implements Runnable {
    final ManhuaSSManagerAC activity;

    SourceRefreshTask(ManhuaSSManagerAC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
