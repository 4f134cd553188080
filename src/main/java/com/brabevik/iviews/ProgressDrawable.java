/*
 * Supplies a drawable that paints one solid oval in a fixed colour; within square bounds the oval
 * is a circle.
 */
package com.brabevik.iviews;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Indeterminate progress of the detail screen. Placeholder art: one solid blue circle.
 */
public class ProgressDrawable extends ShapeDrawable {

    public ProgressDrawable() {
        super(new OvalShape());
        getPaint().setColor(0xFF3A8FD9);
    }
}
