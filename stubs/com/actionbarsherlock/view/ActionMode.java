/*
 * Only finish is carried over; the library's ActionMode also has title, subtitle, menu, custom
 * view and invalidate members, which this stub leaves out.
 */
package com.actionbarsherlock.view;

import android.app.Activity;

/**
 * Stand-in for ActionBarSherlock's ActionMode and its Callback, over the framework action mode.
 */
public class ActionMode {
    android.view.ActionMode mode;

    public void finish() {
        if (mode != null) {
            mode.finish();
        }
    }

    /** Starts a framework action mode on the activity that reports to the given callback. */
    public static ActionMode start(Activity activity, final Callback callback) {
        final ActionMode wrapper = new ActionMode();
        wrapper.mode = activity.startActionMode(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                wrapper.mode = mode;
                return callback.onCreateActionMode(wrapper, new Menu(menu));
            }

            public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                return callback.onPrepareActionMode(wrapper, new Menu(menu));
            }

            public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
                return callback.onActionItemClicked(wrapper, new MenuItem(item));
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
                callback.onDestroyActionMode(wrapper);
            }
        });
        return wrapper.mode == null ? null : wrapper;
    }

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
