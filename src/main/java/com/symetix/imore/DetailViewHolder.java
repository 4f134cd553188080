/*
 * Holds a detail row's name and size views so they are looked up once per row.
 */
package com.symetix.imore;

import android.widget.TextView;

/**
 * Views of one storage_detail_item row, kept in the row's tag.
 */
class DetailViewHolder {
    TextView nameView;
    TextView sizeView;
}
