/*
 * Keeps references to a catalogue cell's cover, latest-chapter text, name and thumbnail container.
 * The grid adapter can then rebind a recycled cell without looking its views up again.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zn.imanga.R;

/**
 * Views of one catalogue cell (tag_grid_item).
 */
class CatalogCellHolder {
    ImageView coverImage;
    TextView latestText, nameText;
    RelativeLayout thumbnail;

    /**
     * Leaves every view null; only the View constructor fills them in.
     */
    CatalogCellHolder() {
    }

    /** Finds the cell's views; the thumbnail takes no clicks or focus, so the grid's item click gets them. */
    CatalogCellHolder(View cell) {
        coverImage = (ImageView) cell.findViewById(R.id.coverImageview);
        latestText = (TextView) cell.findViewById(R.id.latestTextview);
        nameText = (TextView) cell.findViewById(R.id.nameTextview);
        thumbnail = (RelativeLayout) cell.findViewById(R.id.bbThumbnail);
        thumbnail.setClickable(false);
        thumbnail.setFocusable(false);
    }
}
