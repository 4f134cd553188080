package com.actionbarsherlock.a;

/**
 * Stand-in for ActionBarSherlock's ActionMode.Callback (shrunk to a.b_2).
 */
public interface b_2 {
    /** onCreateActionMode */
    boolean a(a_2 mode, com.actionbarsherlock.view.Menu menu);

    /** onPrepareActionMode */
    boolean b(a_2 mode, com.actionbarsherlock.view.Menu menu);

    /** onActionItemClicked */
    boolean a(a_2 mode, com.actionbarsherlock.view.MenuItem item);

    /** onDestroyActionMode */
    void a(a_2 mode);
}
