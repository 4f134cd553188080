// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.ArrayAdapter): a BaseAdapter over the given
// list itself (not a copy), so removing through the adapter removes from the caller's list.
package com.nhaarman.listviewanimations;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class ArrayAdapter<T> extends BaseAdapter {
    private final List<T> items;

    public ArrayAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void swapItems(int first, int second) {
        java.util.Collections.swap(items, first, second);
        notifyDataSetChanged();
    }

    public T remove(int position) {
        T removed = items.remove(position);
        notifyDataSetChanged();
        return removed;
    }
}
