package com.actionbarsherlock.a;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for ActionBarSherlock's ActionMode (shrunk to a.a_2), over the framework action mode.
 */
public class a_2 {
    ActionMode mode;

    /** finish() */
    public void b() {
        if (mode != null) {
            mode.finish();
        }
    }

    /** Starts a framework action mode on the activity that reports to the given callback. */
    public static a_2 start(Activity activity, final b_2 callback) {
        final a_2 wrapper = new a_2();
        wrapper.mode = activity.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                wrapper.mode = mode;
                return callback.a(wrapper, new com.actionbarsherlock.view.Menu(menu));
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.b(wrapper, new com.actionbarsherlock.view.Menu(menu));
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return callback.a(wrapper, new com.actionbarsherlock.view.MenuItem(item));
            }

            public void onDestroyActionMode(ActionMode mode) {
                callback.a(wrapper);
            }
        });
        return wrapper.mode == null ? null : wrapper;
    }
}
