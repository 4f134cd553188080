package com.brabevik.imanga;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * Holds the button of one chapter cell.
 */
class ChapterButtonHolder {
    final ChapterGridAdapter adapter;
    BootstrapButton button;

    ChapterButtonHolder(ChapterGridAdapter adapter){
        this.adapter = adapter;
    }
}
