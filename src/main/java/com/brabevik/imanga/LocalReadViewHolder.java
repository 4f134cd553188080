/*
 * Has no logic. The four views are looked up once per inflated row and reused.
 */
package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one local_read_list_item row, kept in the row's tag.
 */
class LocalReadViewHolder {
    ImageView cover;
    TextView name;
    TextView path;
    CheckBox checkBox;
}
