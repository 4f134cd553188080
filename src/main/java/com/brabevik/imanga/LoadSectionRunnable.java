/*
 * activity.gridView and activity.adapter must both be set before this runs.
 */
package com.brabevik.imanga;

/**
 * Attaches the section adapter to the grid once the screen is laid out.
 */
class LoadSectionRunnable implements Runnable {
    final CatDetailAC activity;

    LoadSectionRunnable(CatDetailAC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridView.setAdapter(activity.adapter);
    }
}
