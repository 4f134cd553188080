/*
 * A class wrapping the framework menu here, whereas ActionBarSherlock's Menu is an interface.
 */
package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock's Menu: a thin wrapper over the framework menu, with the members
 * the app calls.
 */
public class Menu {
    public static final int NONE = android.view.Menu.NONE;

    final android.view.Menu menu;

    public Menu(android.view.Menu menu) {
        this.menu = menu;
    }

    public MenuItem add(CharSequence title) {
        return new MenuItem(menu.add(title));
    }

    public MenuItem add(int titleRes) {
        return new MenuItem(menu.add(titleRes));
    }

    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return new MenuItem(menu.add(groupId, itemId, order, titleRes));
    }

    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return new MenuItem(menu.add(groupId, itemId, order, title));
    }

    /** null when there is none */
    public MenuItem findItem(int id) {
        android.view.MenuItem item = menu.findItem(id);
        return item == null ? null : new MenuItem(item);
    }
}
