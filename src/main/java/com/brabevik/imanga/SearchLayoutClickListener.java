/*
 * Dismisses search input when the user taps outside the search box: it removes focus from the
 * activity's search view and hides the soft keyboard.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * A tap on the background takes the focus off the search box and hides the keyboard.
 */
class SearchLayoutClickListener implements View.OnClickListener {
    final SearchAc activity;
    final RelativeLayout layout;

    SearchLayoutClickListener(SearchAc activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // searchView can still be unset, and the null check keeps a tap at that point from
        // crashing.
        if (activity.searchView != null) {
            activity.searchView.clearFocus();
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
