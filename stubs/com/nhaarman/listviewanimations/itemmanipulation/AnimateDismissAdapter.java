// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter): wraps
// an adapter for a list; dismissing hands the positions, highest first, to the OnDismissCallback (no animation).
package com.nhaarman.listviewanimations.itemmanipulation;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Collections;

public class AnimateDismissAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    protected final OnDismissCallback callback;
    private AbsListView list;

    public AnimateDismissAdapter(BaseAdapter adapter, OnDismissCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void setAbsListView(AbsListView list) {
        this.list = list;
    }

    public void animateDismiss(Collection<Integer> positions) {
        int[] reversed = positions.stream().sorted(Collections.reverseOrder()).mapToInt(Integer::intValue).toArray();
        // With no setAbsListView call the callback gets a null list here; the library throws
        // IllegalStateException instead.
        if (reversed.length > 0) {
            callback.onDismiss(list, reversed);
        }
    }

    /** Handed on to a list adapter. */
    public void swapItems(int first, int second) {
        if (adapter instanceof com.nhaarman.listviewanimations.ArrayAdapter) {
            ((com.nhaarman.listviewanimations.ArrayAdapter<?>) adapter).swapItems(first, second);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
