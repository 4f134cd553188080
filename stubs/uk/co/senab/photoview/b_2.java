// Stand-in for PhotoView (uk.co.senab.photoview.PhotoViewAttacher of a fork): a = no pinch is in progress on a
// PhotoView (a long press counts only then).
package uk.co.senab.photoview;

public class b_2 {
    public static boolean a = true;
}
