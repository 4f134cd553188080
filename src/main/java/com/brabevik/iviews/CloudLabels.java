/*
 * Lays keyword labels over a FrameLayout. Each queued keyword becomes a TextView in its own
 * horizontal band, with a random left margin, text size and dark colour, and is then scaled about
 * the view's centre while fading in. Showing needs a measured size, so a call made before layout
 * posts a retry. Labels from earlier calls stay until clearKeywords, and showing does not empty
 * the queue.
 */
package com.brabevik.iviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A cloud of keyword labels at random places and sizes. addKeyword queues a keyword, clearKeywords
 * clears the cloud and the queue, showKeywords(1) shows the queued keywords growing in from the
 * middle, showKeywords(2) shrinking in from outside. Labels are TextViews that get the item click and touch listeners.
 */
public class CloudLabels extends FrameLayout {
    private final List<String> keywords = new ArrayList<String>();
    private final Random random = new Random();
    /**
     * Length of the entry animation in milliseconds.
     */
    private long duration = 800;
    private View.OnClickListener itemClickListener;
    private View.OnTouchListener itemTouchListener;

    public CloudLabels(Context context) {
        this(context, null);
    }

    public CloudLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemTouchListener(View.OnTouchListener listener) {
        this.itemTouchListener = listener;
    }

    public void clearKeywords() {
        this.keywords.clear();
        removeAllViews();
    }

    public boolean addKeyword(String keyword) {
        // Null is rejected; a keyword added twice is queued twice.
        return keyword != null && this.keywords.add(keyword);
    }

    public boolean showKeywords(final int type) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            // not laid out yet: show them once it is
            post(new Runnable() {
                public void run() {
                    if (getWidth() > 0) {
                        showKeywords(type);
                    }
                }
            });
            // false means nothing has been shown yet, even when a retry is queued.
            return false;
        }
        if (this.keywords.isEmpty()) {
            return false;
        }
        int rows = this.keywords.size();
        for (int i = 0; i < rows; i++) {
            TextView label = new TextView(getContext());
            label.setText(this.keywords.get(i));
            // Text sizes run from 14 to 23 sp, and each colour channel from 40 to 159, which keeps
            // the text dark.
            label.setTextSize(14 + this.random.nextInt(10));
            label.setTextColor(Color.rgb(40 + this.random.nextInt(120), 40 + this.random.nextInt(120), 40 + this.random.nextInt(120)));
            label.setOnClickListener(this.itemClickListener);
            label.setOnTouchListener(this.itemTouchListener);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each keyword gets its own band: height 600 with 4 keywords gives tops of 0, 150, 300
            // and 450.
            params.topMargin = h * i / rows;
            // The left margin lies in [0, 2w/3); max(1, ...) keeps nextInt's bound positive on a
            // very narrow view.
            params.leftMargin = this.random.nextInt(Math.max(1, w * 2 / 3));
            addView(label, params);
            // Type 1 grows from nothing; any other type starts at double size and shrinks.
            float from = type == 1 ? 0f : 2f;
            AnimationSet in = new AnimationSet(true);
            // The pivot is the view's centre in the label's own coordinates, so labels appear to
            // spread out from the middle or fall in toward it.
            in.addAnimation(new ScaleAnimation(from, 1f, from, 1f, w / 2f - params.leftMargin, h / 2f - params.topMargin));
            in.addAnimation(new AlphaAnimation(0f, 1f));
            in.setDuration(this.duration);
            label.startAnimation(in);
        }
        return true;
    }
}
