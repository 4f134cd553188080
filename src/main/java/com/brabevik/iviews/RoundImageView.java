/*
 * Draws an ImageView's usual content through a rounded-rectangle clip, rebuilt on every draw from
 * the view's current size.
 */
package com.brabevik.iviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (covers).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is six density-independent pixels, so at density 2 it is 12 pixels.
        float radius = 6 * getResources().getDisplayMetrics().density;
        this.bounds.set(0, 0, getWidth(), getHeight());
        this.clip.reset();
        this.clip.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
        // Save and restore bracket the clip, so it applies only to what super.onDraw draws and not
        // to anything drawn later on this canvas.
        canvas.save();
        canvas.clipPath(this.clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
