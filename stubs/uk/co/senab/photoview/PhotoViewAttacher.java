// Stand-in for PhotoView (uk.co.senab.photoview.PhotoViewAttacher of a fork): noPinch = no pinch is in progress on
// a PhotoView (a long press counts only then); OnViewTapListener passes the tap's event, as the fork does.
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds only the flag and listener type.
 */
public class PhotoViewAttacher {
    public static boolean noPinch = true;

    public interface OnViewTapListener {
        void onViewTap(View view, MotionEvent event);
    }
}
