// Stand-in for GestureImageView (com.polites.android.GestureImageView, a modified fork): an ImageView showing its
// image fitted (to the width when the view is wider than tall, whole otherwise) that zooms (pinch, double tap;
// 1x to 3x) and pans. It keeps its frame size (l height, m width) and whether the image's left, top, right and
// bottom edges are in view (c, d, e, f), so the reader turns pages only from an edge. edgeState: 1 = the image
// is wider than the view and shows its left edge, 2 = its right edge, 0 otherwise.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    /** Vertical paging is on. */
    public static boolean a;
    public int l, m;
    public boolean c, d, e, f;
    public int edgeState;
    private float zoom = 1, x, y, scaledWidth, scaledHeight;
    private ScaleGestureDetector scaler;
    private GestureDetector gestures;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                zoomTo(zoom > 1 ? 1 : 2, event.getX(), event.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                x -= dx;
                y -= dy;
                fit();
                return true;
            }
        });
    }

    public int getScaledWidth() {
        return Math.round(scaledWidth);
    }

    public int getScaledHeight() {
        return Math.round(scaledHeight);
    }

    /** The image is larger than the view, so it can be panned. */
    public boolean isZoomed() {
        return scaledWidth > m + 1 || scaledHeight > l + 1;
    }

    /** Releases the image. */
    public void c() {
        setImageDrawable(null);
    }

    /** Resets the zoom, showing the image's bottom (true) or top (false). */
    public void a(boolean bottom) {
        zoom = 1;
        x = 0;
        y = bottom ? -Float.MAX_VALUE : 0;
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1;
        x = y = 0;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(isZoomed());
        return true;
    }

    private void zoomTo(float target, float fx, float fy) {
        float z = Math.max(1, Math.min(3, target));
        x = fx - (fx - x) * z / zoom;
        y = fy - (fy - y) * z / zoom;
        zoom = z;
        fit();
    }

    /** Centres the image along an axis where it fits, else keeps it covering the view, and sets the edge flags. */
    private void fit() {
        Drawable drawable = getDrawable();
        m = getWidth();
        l = getHeight();
        if (drawable == null || m == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float s = (m > l ? m / dw : Math.min(m / dw, l / dh)) * zoom;
        scaledWidth = dw * s;
        scaledHeight = dh * s;
        x = scaledWidth <= m ? (m - scaledWidth) / 2 : Math.min(0, Math.max(m - scaledWidth, x));
        y = scaledHeight <= l ? (l - scaledHeight) / 2 : Math.min(0, Math.max(l - scaledHeight, y));
        c = x >= -1;
        d = y >= -1;
        e = x + scaledWidth <= m + 1;
        f = y + scaledHeight <= l + 1;
        edgeState = scaledWidth <= m + 1 ? 0 : c ? 1 : e ? 2 : 0;
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }
}
