package com.actionbarsherlock.a;

/**
 * Stand-in for ActionBarSherlock's Menu (com.actionbarsherlock.view.Menu, shrunk to a.f): a thin
 * wrapper over the framework menu, under the member names the app calls.
 */
public class f {
    final android.view.Menu menu;

    public f(android.view.Menu menu) {
        this.menu = menu;
    }

    /** add(CharSequence) */
    public h a(CharSequence title) {
        return new h(menu.add(title));
    }

    /** add(int titleRes) */
    public h b(int titleRes) {
        return new h(menu.add(titleRes));
    }

    /** add(groupId, itemId, order, titleRes) */
    public h a(int groupId, int itemId, int order, int titleRes) {
        return new h(menu.add(groupId, itemId, order, titleRes));
    }

    /** add(groupId, itemId, order, title) */
    public h a(int groupId, int itemId, int order, CharSequence title) {
        return new h(menu.add(groupId, itemId, order, title));
    }

    /** findItem(int id): null when there is none */
    public h c(int id) {
        android.view.MenuItem item = menu.findItem(id);
        return item == null ? null : new h(item);
    }
}
