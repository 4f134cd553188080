/*
 * Supplies a drawable that paints one solid rectangle in a fixed colour, filling whatever bounds
 * it is given.
 */
package com.brabevik.iviews;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Indeterminate progress of the lists that load. Placeholder art: one solid grey-blue bar.
 */
public class LoadingDrawable extends ShapeDrawable {

    public LoadingDrawable() {
        super(new RectShape());
        getPaint().setColor(0xFF607D8B);
    }
}
