package com.actionbarsherlock.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Stand-in for ActionBarSherlock's SherlockFragment (shrunk to app.d_2): a support Fragment whose
 * host is a SherlockFragmentActivity, with the framework menu callbacks handed to the ABS-typed
 * overloads.
 */
public class d_2 extends android.support.v4.app.Fragment {

    /** getSherlockActivity() */
    public SherlockFragmentActivity J() {
        return (SherlockFragmentActivity) getActivity();
    }

    /** onCreateOptionsMenu(Menu, MenuInflater) */
    public void a(com.actionbarsherlock.a.f menu, com.actionbarsherlock.a.g inflater) {
    }

    /** onOptionsItemSelected(MenuItem) */
    public boolean a(com.actionbarsherlock.a.h item) {
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(new com.actionbarsherlock.a.f(menu), new com.actionbarsherlock.a.g(inflater));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return a(new com.actionbarsherlock.a.h(item));
    }
}
