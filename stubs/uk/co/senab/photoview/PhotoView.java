// Stand-in for PhotoView (uk.co.senab.photoview.PhotoView, a modified fork): an ImageView showing its image fitted
// in the centre that zooms (pinch, double tap; 1x to 3x) and pans while zoomed; a confirmed single tap goes to
// the OnViewTapListener.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoom and pan live in scale, tx and ty, which update() turns into an image matrix after fitting
 * the drawable centred in the view. Pinch and double tap go through zoomTo(), which clamps scale
 * to 1..3 and keeps the focus point fixed, while drags shift tx and ty directly. The parent may
 * intercept touches only while the image is unzoomed and no pinch is running.
 */
public class PhotoView extends ImageView {
    private float scale = 1, tx, ty;
    private PhotoViewAttacher.OnViewTapListener tapListener;
    private ScaleGestureDetector scaler;
    private GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                PhotoViewAttacher.noPinch = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                PhotoViewAttacher.noPinch = true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoView.this, e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1 ? 1 : 2, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                tx -= dx;
                ty -= dy;
                update();
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1;
        tx = ty = 0;
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(scale > 1 || scaler.isInProgress());
        return true;
    }

    private void zoomTo(float target, float fx, float fy) {
        float s = Math.max(1, Math.min(3, target));
        tx = fx - (fx - tx) * s / scale;
        ty = fy - (fy - ty) * s / scale;
        scale = s;
        update();
    }

    /** Fits the image in the frame, then applies the zoom, keeping the zoomed frame covering the view. */
    private void update() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        if (d == null || w == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        tx = Math.min(0, Math.max(w * (1 - scale), tx));
        ty = Math.min(0, Math.max(h * (1 - scale), ty));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        setImageMatrix(matrix);
    }
}
