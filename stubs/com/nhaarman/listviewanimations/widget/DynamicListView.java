// Stand-in for ListViewAnimations (com.nhaarman.listviewanimations.widget.DynamicListView): used as a plain ListView.
package com.nhaarman.listviewanimations.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DynamicListView extends ListView {
    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
