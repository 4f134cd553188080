/*
 * Holds row views that are looked up once per cell, so the list and grid adapters can bind them
 * again.
 */
package com.brabevik.ireader;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of the chapter list (textView) and of the thumbnail grid (thumbImageView, thumbTextView).
 */
class ChapterItemHolder {
    TextView textView;
    ImageView thumbImageView;
    TextView thumbTextView;
}
