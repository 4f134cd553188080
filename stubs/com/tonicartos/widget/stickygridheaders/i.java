// Stand-in for StickyGridHeaders
// (com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView.OnHeaderClickListener).
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.widget.AdapterView;

public interface i {
    /** onHeaderClick */
    void a(AdapterView<?> parent, View header, long headerId);
}
