// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter):
// each row is the given layout with the title view in titleParent and the content view in contentParent; the
// content shows only while the row is expanded. A click on the title toggles it.
package com.nhaarman.listviewanimations.itemmanipulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class ExpandableListItemAdapter<T> extends ArrayAdapter<T> {
    private final Context context;
    private final int layoutRes, titleParentId, contentParentId;
    /**
     * Expansion is kept by position, so it stays with the slot when items move or are removed; the
     * library keeps the expanded items' IDs.
     */
    private final Set<Integer> expanded = new HashSet<>();
    private ExpandCollapseListener listener;

    protected ExpandableListItemAdapter(Context context, int layoutRes, int titleParentId, int contentParentId) {
        super(new ArrayList<T>());
        this.context = context;
        this.layoutRes = layoutRes;
        this.titleParentId = titleParentId;
        this.contentParentId = contentParentId;
    }

    public abstract View getTitleView(int position, View convertView, ViewGroup parent);

    public abstract View getContentView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ViewGroup title = (ViewGroup) row.findViewById(titleParentId);
        ViewGroup content = (ViewGroup) row.findViewById(contentParentId);
        put(title, getTitleView(position, title.getChildAt(0), title));
        put(content, getContentView(position, content.getChildAt(0), content));
        content.setVisibility(isExpanded(position) && content.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        title.setOnClickListener(v -> onTitleViewClick(v, position));
        return row;
    }

    private static void put(ViewGroup parent, View child) {
        if (child == null || parent.getChildAt(0) != child) {
            parent.removeAllViews();
            if (child != null) {
                parent.addView(child);
            }
        }
    }

    /** Title click (a hook of this stand-in; the app's adapter overrides it). */
    public void onTitleViewClick(View titleView, int position) {
        toggle(position);
    }

    public boolean isExpanded(int position) {
        return expanded.contains(position);
    }

    public void toggle(int position) {
        boolean open = expanded.add(position);
        if (!open) {
            expanded.remove(position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            if (open) {
                listener.onItemExpanded(position);
            } else {
                listener.onItemCollapsed(position);
            }
        }
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.listener = listener;
    }
}
