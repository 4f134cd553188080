package com.actionbarsherlock.app;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for ActionBarSherlock's SherlockListActivity, built on the framework action bar, menu and
 * action mode: the framework menu callbacks are handed to the shrunk ABS-typed overloads.
 */
public class SherlockListActivity extends android.app.ListActivity {
    ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(this);
        }
        return actionBar;
    }

    /** startActionMode(Callback) */
    public com.actionbarsherlock.a.a_2 a(com.actionbarsherlock.a.b_2 callback) {
        return com.actionbarsherlock.a.a_2.start(this, callback);
    }

    /** onCreateOptionsMenu(Menu) */
    public boolean a(com.actionbarsherlock.a.f menu) {
        return true;
    }

    /** onOptionsItemSelected(MenuItem) */
    public boolean a(com.actionbarsherlock.a.h item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return a(new com.actionbarsherlock.a.f(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(new com.actionbarsherlock.a.h(item)) || super.onOptionsItemSelected(item);
    }
}
