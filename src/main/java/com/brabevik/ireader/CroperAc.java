/*
 * Lets the user cut a rectangle out of one page image and save it as a gallery picture. onCreate
 * decodes the page, keeps one half when the chapter is double-page and the bitmap is a double
 * scan, and builds a black screen holding CropView and a save button. CropView fits the page to
 * the view in onDraw, records the dragged rectangle in view coordinates, and maps it back to
 * bitmap pixels when saveCrop asks for it. The page bitmap is shared by the activity and its inner
 * view, so it must be loaded before the view is added.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.FileUtils;
import com.zn.imanga.R;

import java.io.File;

/**
 * Crops part of a page and saves it to the gallery. Extras: "imagePath" (the page file), "pageId",
 * "volName" and "isTwoPageVol" (the page is one half of the file: odd pages the second half).
 * Drag over the page to pick the part.
 */
public class CroperAc extends Activity {
    Bitmap page;
    CropView cropView;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pageId = getIntent().getIntExtra("pageId", 0);
        // The number shown counts from one. For example, volName "Vol 3" with pageId 4 gives the
        // title "Vol 3_5".
        this.title = getIntent().getStringExtra("volName") + "_" + (pageId + 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory needed for a
        // large page.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        this.page = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"), options);
        // An unreadable or missing file ends the activity here; the return stops the view from
        // being built around a null page.
        if (this.page == null) {
            Toast.makeText(this, R.string.reader_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Halving needs both the extra and a bitmap that isDoublePage accepts; a single-page file
        // in a two-page chapter is kept whole.
        if (getIntent().getBooleanExtra("isTwoPageVol", false) && ManhuaGestureImageRL.isDoublePage(this.page)) {
            this.page = ManhuaGestureImageRL.cropHalf(pageId % 2 == 0, this.page);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        this.cropView = new CropView(this);
        root.addView(this.cropView);
        Button save = new Button(this);
        save.setText(R.string.reader_crop_save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveCrop();
            }
        });
        root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    /** Writes the picked part as a JPEG under the storage folder and has the media scanner add it to the gallery. */
    void saveCrop() {
        Rect part = this.cropView.selectionInBitmap();
        // A selection narrower or shorter than 2 px, such as a tap without a drag, saves the whole
        // page.
        if (part.width() < 2 || part.height() < 2) {
            part.set(0, 0, this.page.getWidth(), this.page.getHeight());
        }
        Bitmap crop = Bitmap.createBitmap(this.page, part.left, part.top, part.width(), part.height());
        // Characters that file names cannot hold become underscores, and the millisecond timestamp
        // keeps repeated crops of one page apart; "A/B_3" is saved as "A_B_3_" plus the time plus
        // ".jpg".
        String path = new File(new File(FileUtils.getStorageDir(this), "crop"), this.title.replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + System.currentTimeMillis() + ".jpg").getPath();
        // Only a successful write is scanned and closes the screen; on failure the screen stays
        // open so the user can try again.
        if (ManhuaGestureImageRL.saveBitmap(crop, path)) {
            AndroidUtils.scanMediaFile(path, this);
            Toast.makeText(this, R.string.reader_crop_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.fail_disk_not_enough, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the page fitted to the screen and the rectangle dragged over it. */
    class CropView extends View {
        final Paint shade = new Paint();
        final Paint frame = new Paint();
        final RectF image = new RectF();
        final RectF selection = new RectF();
        float startX, startY;

        CropView(Context context) {
            super(context);
            this.shade.setColor(0x88000000);
            this.frame.setColor(Color.WHITE);
            this.frame.setStyle(Paint.Style.STROKE);
            this.frame.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fits the page inside the view while keeping its aspect ratio. For a 1080 x 1920 view
            // and a 1600 x 2400 page, the scale is min(0.675, 0.8) = 0.675, giving 1080 x 1620
            // with 150 px bands above and below.
            float scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
            float w = page.getWidth() * scale, h = page.getHeight() * scale;
            // The image rectangle is saved here because onTouchEvent clamps to it and
            // selectionInBitmap maps from it.
            this.image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(page, null, this.image, null);
            if (!this.selection.isEmpty()) {
                // Four bands shade the page around the selection: the full width above it, the
                // full width below it, then the left and right strips at its height.
                canvas.drawRect(this.image.left, this.image.top, this.image.right, this.selection.top, this.shade);
                canvas.drawRect(this.image.left, this.selection.bottom, this.image.right, this.image.bottom, this.shade);
                canvas.drawRect(this.image.left, this.selection.top, this.selection.left, this.selection.bottom, this.shade);
                canvas.drawRect(this.selection.right, this.selection.top, this.image.right, this.selection.bottom, this.shade);
                canvas.drawRect(this.selection, this.frame);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Touches are clamped into the drawn page, so the selection never reaches the black
            // borders.
            float x = Math.max(this.image.left, Math.min(e.getX(), this.image.right));
            float y = Math.max(this.image.top, Math.min(e.getY(), this.image.bottom));
            // Only ACTION_DOWN sets the anchor; moves and the final up stretch the rectangle from
            // it.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                this.startX = x;
                this.startY = y;
            }
            // Taking min and max lets the user drag in any direction and still get a rectangle
            // that is not inverted.
            this.selection.set(Math.min(this.startX, x), Math.min(this.startY, y), Math.max(this.startX, x), Math.max(this.startY, y));
            invalidate();
            return true;
        }

        Rect selectionInBitmap() {
            // One factor serves both axes because onDraw kept the aspect ratio. For a 1600 px page
            // drawn 1080 px wide, the factor is about 1.48, so a selection edge 100 px into the
            // image maps to about pixel 148. The max with 1 avoids dividing by zero before the
            // first draw.
            float scale = page.getWidth() / Math.max(1f, this.image.width());
            Rect r = new Rect((int) ((this.selection.left - this.image.left) * scale), (int) ((this.selection.top - this.image.top) * scale),
                    (int) ((this.selection.right - this.image.left) * scale), (int) ((this.selection.bottom - this.image.top) * scale));
            // Clips any overshoot from rounding to the bitmap's bounds before Bitmap.createBitmap
            // uses the rectangle.
            r.intersect(0, 0, page.getWidth(), page.getHeight());
            return r;
        }
    }
}
