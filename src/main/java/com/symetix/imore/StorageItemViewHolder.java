/*
 * Holds a storage row's name, size, size layout and indicator views so they are looked up once per
 * row.
 */
package com.symetix.imore;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one storage_list_item row, kept in the row's tag.
 */
class StorageItemViewHolder {
    TextView nameView;
    TextView sizeView;
    LinearLayout sizeLayout;
    ImageView indicatorView;
}
