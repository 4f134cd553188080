package com.brabevik.imanga;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one tag row (right_drawer_item).
 */
class DrawerItemHolder {
    ImageButton iconButton;
    TextView titleView;
    LinearLayout favoritedLayout;
}
