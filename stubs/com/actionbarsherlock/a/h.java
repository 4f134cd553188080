package com.actionbarsherlock.a;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for ActionBarSherlock's MenuItem (com.actionbarsherlock.view.MenuItem, shrunk to a.h):
 * a thin wrapper over the framework menu item, under the member names the app calls.
 */
public class h {
    final android.view.MenuItem item;

    public h(android.view.MenuItem item) {
        this.item = item;
    }

    /** getItemId() */
    public int b() {
        return item.getItemId();
    }

    /** getTitle() */
    public CharSequence d() {
        return item.getTitle();
    }

    /** setTitle(CharSequence) */
    public h a(CharSequence title) {
        item.setTitle(title);
        return this;
    }

    /** setTitle(int) */
    public h a(int titleRes) {
        item.setTitle(titleRes);
        return this;
    }

    /** setIcon(Drawable) */
    public h a(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    /** setShowAsAction(int) */
    public void b(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    /** setVisible(boolean) */
    public h a(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    /** setActionView(View) */
    public h a(View view) {
        item.setActionView(view);
        return this;
    }

    /** getActionView() */
    public View g() {
        return item.getActionView();
    }

    /** expandActionView() */
    public boolean i() {
        return item.expandActionView();
    }

    /** collapseActionView() */
    public boolean dismiss() {
        return item.collapseActionView();
    }

    /** setOnActionExpandListener(listener) */
    public h a(final OnActionExpandListener listener) {
        item.setOnActionExpandListener(new android.view.MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionExpand(android.view.MenuItem menuItem) {
                return listener.onMenuItemActionExpand(new h(menuItem));
            }

            public boolean onMenuItemActionCollapse(android.view.MenuItem menuItem) {
                return listener.onMenuItemActionCollapse(new h(menuItem));
            }
        });
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h && ((h) o).item == item;
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    /** MenuItem.OnActionExpandListener */
    public interface OnActionExpandListener {
        boolean onMenuItemActionExpand(h item);

        boolean onMenuItemActionCollapse(h item);
    }
}
