/*
 * Attaches the local-read list once its view exists. It wraps the fragment's adapter in an
 * AnimateDismissAdapter with LocalReadDismissCallback, binds the wrapper to the ListView and sets
 * it as the list's adapter. It then calls setActionBarVisible(false) and offers the tutorial.
 */
package com.brabevik.imanga;

class SetAdapterRunnable implements Runnable {
    final LocalReadFragment fragment;

    SetAdapterRunnable(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.animationAdapter = new com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter(fragment.adapter,
                new LocalReadDismissCallback(fragment));
        fragment.animationAdapter.setAbsListView(fragment.listView);
        fragment.listView.setAdapter(fragment.animationAdapter);
        // The list is attached, so the busy spinner turned on in onCreate() goes off.
        ActionBarHelper.setActionBarVisible(fragment.getSherlockActivity(), false);
        fragment.showTutorial();
    }
}
