/*
 * Layout container for one reader control bar. Callers set its title text and ask whether it is
 * currently showing.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zn.imanga.R;

/**
 * The reader's top and bottom control bars: shown and hidden together, the top one with the
 * chapter title.
 */
public class ReaderBar extends LinearLayout {
    public ReaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the title view on every call, so this only works in a bar whose layout has the
     * readerTitle TextView.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.readerTitle)).setText(title);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
