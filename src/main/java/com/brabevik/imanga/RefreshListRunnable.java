/*
 * Redraws the local-read list by notifying both the inner adapter and its AnimateDismissAdapter
 * wrapper. animationAdapter must already have been set by SetAdapterRunnable.
 */
package com.brabevik.imanga;

class RefreshListRunnable implements Runnable {
    final LocalReadFragment fragment;

    RefreshListRunnable(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.animationAdapter.notifyDataSetChanged();
    }
}
