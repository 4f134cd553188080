// Stand-in for StickyGridHeaders (com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter): items with
// equal consecutive header ids form one group shown under one header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
