// Stand-in for PhotoView (uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener, a fork passing the event).
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;

public interface m {
    void a(View view, MotionEvent event);
}
