package com.brabevik.iviews;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Indeterminate progress: three dots that swell in turn with the level the ProgressBar animates.
 */
public class LoadingDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingDrawable() {
        this.paint.setColor(0xFF3A8FD9);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = Math.min(b.width() / 3f, b.height());
        float phase = getLevel() / 10000f * 3;
        for (int i = 0; i < 3; i++) {
            float grow = Math.max(0, 1 - Math.abs(phase - i - 0.5f));
            canvas.drawCircle(b.centerX() + (i - 1) * step, b.centerY(), step * (0.2f + 0.2f * grow), this.paint);
        }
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
