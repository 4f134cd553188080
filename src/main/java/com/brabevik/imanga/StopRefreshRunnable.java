/*
 * Stops the refresh spinner of the fragment reached through the listener; posting it keeps that
 * call on the UI thread.
 */
package com.brabevik.imanga;

/**
 * Stops the pull-to-refresh indicator of the favourites grid.
 */
class StopRefreshRunnable implements Runnable {
    final FavoriteRefreshListener listener;

    StopRefreshRunnable(FavoriteRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.setRefreshing(false);
    }
}
