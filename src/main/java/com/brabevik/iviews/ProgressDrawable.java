package com.brabevik.iviews;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Indeterminate progress: an arc that turns and grows with the level the ProgressBar animates.
 */
public class ProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressDrawable() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(0xFF3A8FD9);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        this.paint.setStrokeWidth(size / 10);
        this.oval.set(b.centerX() - size * 0.4f, b.centerY() - size * 0.4f, b.centerX() + size * 0.4f, b.centerY() + size * 0.4f);
        float turn = getLevel() / 10000f;
        canvas.drawArc(this.oval, turn * 720, 30 + 270 * (float) Math.abs(Math.sin(turn * Math.PI)), false, this.paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
