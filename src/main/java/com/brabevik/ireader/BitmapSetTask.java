/*
 * Runs on the UI thread to put a bitmap decoded by an ImageLoadTask into that task's image view.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;

class BitmapSetTask implements Runnable {
    final ImageLoadTask task;
    final Bitmap bitmap;

    BitmapSetTask(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null)
        {
            // The view's tag holds the position it is bound to now; a recycled view showing
            // another position keeps its image, and a null bitmap changes nothing.
            Integer tag = (Integer) task.imageView.getTag();
            if (tag.intValue() == task.position.intValue())
                task.imageView.setImageBitmap(bitmap);
        }
    }
}
