/*
 * Keeps no state beyond the activity, which it uses only to reach the input method service.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scroll listener handed to the poppy bar of the chapter grid: once the grid starts scrolling the
 * soft keyboard of the chapter search is hidden (the grid's own touch listener is the swipe one).
 */
class PoppyViewCallback implements AbsListView.OnScrollListener {
    final ManhuaDetailAC activity;

    PoppyViewCallback(ManhuaDetailAC activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, whether touch scrolling or flinging, hides the keyboard. The idle
        // state leaves it as it is.
        if (scrollState != SCROLL_STATE_IDLE) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Left empty: only changes of scroll state matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
