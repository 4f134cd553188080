// Stand-in for DragSortAdapter (com.makeramen.dragsortadapter.NoForegroundShadowBuilder): the view as shadow, held
// at the point where it was touched.
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.view.View;

public class NoForegroundShadowBuilder extends View.DragShadowBuilder {
    private final Point touch;

    /**
     * The shadow keeps a FrameLayout's foreground here; the library's builder draws it without.
     */
    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        touch = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touchPoint) {
        super.onProvideShadowMetrics(size, touchPoint);
        touchPoint.set(Math.max(0, Math.min(size.x, touch.x)), Math.max(0, Math.min(size.y, touch.y)));
    }
}
