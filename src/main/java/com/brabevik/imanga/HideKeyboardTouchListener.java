/*
 * Touch listener that collapses the activity's search action view, if any, and hides the soft
 * keyboard for the given view's window.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// handler to hide soft keyboard on touch
class HideKeyboardTouchListener implements View.OnTouchListener {
    final ManhuaDetailAC activity;
    final View view;

    HideKeyboardTouchListener(ManhuaDetailAC activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dismiss the action item
        if (activity.searchMenuItem != null){
            activity.searchMenuItem.collapseActionView();
        }

        // hide the soft keyboard
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
