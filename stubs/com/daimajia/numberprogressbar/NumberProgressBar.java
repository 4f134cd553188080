// Stand-in for NumberProgressBar (com.daimajia.numberprogressbar.NumberProgressBar): a horizontal ProgressBar
// drawn as a reached bar, the percentage, then a grey unreached bar.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NumberProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reachedColor = 0xFF3498DB, textColor = 0xFF3498DB;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(false);
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textColor = color;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float h = getHeight(), mid = h / 2, bar = Math.max(2, h / 6);
        paint.setTextSize(h * 0.6f);
        String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        float textWidth = paint.measureText(text) + 8;
        float reached = (getWidth() - textWidth) * (getMax() == 0 ? 0 : getProgress() / (float) getMax());
        paint.setColor(reachedColor);
        canvas.drawRect(0, mid - bar / 2, reached, mid + bar / 2, paint);
        paint.setColor(textColor);
        canvas.drawText(text, reached + 4, mid + paint.getTextSize() / 3, paint);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(reached + textWidth, mid - bar / 2, getWidth(), mid + bar / 2, paint);
    }
}
