// Stand-in for GestureImageView (com.polites.android.GestureImageView, a modified fork): an ImageView showing its
// image fitted (to the width when the view is wider than tall, whole otherwise) that zooms (pinch, double tap;
// 1x to 3x) and pans. It keeps its frame size (displayWidth, displayHeight) and whether the image's left, top,
// right and bottom edges are in view (leftEdgeInView, topEdgeInView, rightEdgeInView, bottomEdgeInView), so the
// reader turns pages only from an edge. edgeState: 1 = the image is wider than the view and shows its left edge,
// 2 = its right edge, 0 otherwise. The static verticalPaging says the reader's pages turn up and down.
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
    public static boolean verticalPaging;
    public int displayHeight, displayWidth;
    public boolean leftEdgeInView, topEdgeInView, rightEdgeInView, bottomEdgeInView;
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
        return scaledWidth > displayWidth + 1 || scaledHeight > displayHeight + 1;
    }

    /** Releases the image. */
    public void clearImage() {
        setImageDrawable(null);
    }

    /** Resets the zoom, showing the image's bottom (true) or top (false). */
    public void resetZoom(boolean bottom) {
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
        displayWidth = getWidth();
        displayHeight = getHeight();
        if (drawable == null || displayWidth == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float s = (displayWidth > displayHeight ? displayWidth / dw : Math.min(displayWidth / dw, displayHeight / dh)) * zoom;
        scaledWidth = dw * s;
        scaledHeight = dh * s;
        x = scaledWidth <= displayWidth ? (displayWidth - scaledWidth) / 2 : Math.min(0, Math.max(displayWidth - scaledWidth, x));
        y = scaledHeight <= displayHeight ? (displayHeight - scaledHeight) / 2 : Math.min(0, Math.max(displayHeight - scaledHeight, y));
        leftEdgeInView = x >= -1;
        topEdgeInView = y >= -1;
        rightEdgeInView = x + scaledWidth <= displayWidth + 1;
        bottomEdgeInView = y + scaledHeight <= displayHeight + 1;
        edgeState = scaledWidth <= displayWidth + 1 ? 0 : leftEdgeInView ? 1 : rightEdgeInView ? 2 : 0;
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }
}
