// Stand-in for CircleProgress (com.github.lzyzsd.circleprogress.ArcProgress): a 270-degree arc filled by progress
// (0 to 100) in the finished colour over a grey track, with the percentage in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey 270-degree track, then the finished arc and the percentage over it on each draw;
 * unlike the library's ArcProgress, its custom layout attributes are ignored, so colours come only
 * from the setters.
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress, finishedColor = 0xFF33B5E5, textColor = 0xFF33B5E5;

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(finishedColor);
        canvas.drawArc(oval, 135, 270 * Math.max(0, Math.min(100, progress)) / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(oval.height() / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", oval.centerX(), oval.centerY() + paint.getTextSize() / 3, paint);
    }
}
