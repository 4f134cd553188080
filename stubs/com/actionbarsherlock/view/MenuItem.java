/*
 * A class over the framework item here, whereas ActionBarSherlock's MenuItem is an interface; only
 * part of its members are carried over.
 */
package com.actionbarsherlock.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for ActionBarSherlock's MenuItem: a thin wrapper over the framework menu item, with the
 * members the app calls.
 */
public class MenuItem {
    public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
    public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;
    public static final int SHOW_AS_ACTION_WITH_TEXT = android.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT;
    public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;

    final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }

    public CharSequence getTitle() {
        return item.getTitle();
    }

    public MenuItem setTitle(CharSequence title) {
        item.setTitle(title);
        return this;
    }

    public MenuItem setTitle(int titleRes) {
        item.setTitle(titleRes);
        return this;
    }

    public MenuItem setIcon(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    public void setShowAsAction(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    public MenuItem setVisible(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    public MenuItem setActionView(View view) {
        item.setActionView(view);
        return this;
    }

    public View getActionView() {
        return item.getActionView();
    }

    public boolean expandActionView() {
        return item.expandActionView();
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    public MenuItem setOnActionExpandListener(final OnActionExpandListener listener) {
        item.setOnActionExpandListener(new android.view.MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionExpand(android.view.MenuItem menuItem) {
                return listener.onMenuItemActionExpand(new MenuItem(menuItem));
            }

            public boolean onMenuItemActionCollapse(android.view.MenuItem menuItem) {
                return listener.onMenuItemActionCollapse(new MenuItem(menuItem));
            }
        });
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MenuItem && ((MenuItem) o).item == item;
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    public interface OnActionExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }
}
