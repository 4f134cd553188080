/*
 * Extends the framework Activity, unlike ActionBarSherlock's, which extends the support
 * FragmentActivity; no support fragment manager is offered here.
 */
package com.actionbarsherlock.app;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Stand-in for ActionBarSherlock's SherlockFragmentActivity, built on the framework action bar, menu and
 * action mode: the framework menu callbacks are handed to the overloads that take ABS menus.
 */
public class SherlockFragmentActivity extends android.app.Activity {
    ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(this);
        }
        return actionBar;
    }

    public ActionMode startActionMode(ActionMode.Callback callback) {
        return ActionMode.start(this, callback);
    }

    public void requestWindowFeature(long featureId) {
        requestWindowFeature((int) featureId);
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        return onCreateOptionsMenu(new Menu(menu));
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItem(item)) || super.onOptionsItemSelected(item);
    }
}
