/*
 * A plain holder of a bookmark row's views, with no logic of its own.
 */
package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * Holds the views of one bookmark row.
 */
class BookmarkViewHolder {
    TextView chapterName;
    TextView pageName;
    CheckBox checkBox;
    IconTextView indicator;
}
