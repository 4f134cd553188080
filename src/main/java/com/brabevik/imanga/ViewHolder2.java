package com.brabevik.imanga;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one catalogue cell (tag_grid_item).
 */
class ViewHolder2 {
    ImageView coverImage;
    TextView latestText, nameText;
    RelativeLayout thumbnail;
}
