// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.ShowcaseView and its Builder): a full-screen overlay
// that dims everything but a circle around the target and shows the guide text; a tap removes it and shows the next
// one waiting. The builder's build() adds the showcase over the activity's content view; one guide at a time, the
// others wait their turn.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseView extends TextView {
    private final View target;
    private final Paint dim = new Paint();
    private final Path hole = new Path();
    private final int[] at = new int[2], own = new int[2];
    final List<ShowcaseView> waiting = new ArrayList<>();

    ShowcaseView(Context context, View target, String text) {
        super(context);
        this.target = target;
        setText(text);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setPadding(48, 48, 48, 48);
        dim.setColor(0xCC000000);
        // A tap anywhere dismisses the guide here; the library's showcase offers its own button
        // for that instead.
        setOnClickListener(v -> dismiss());
    }

    void showIn(ViewGroup content) {
        content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Removes this guide and shows the first one waiting, the others waiting behind it. */
    void dismiss() {
        ViewGroup content = (ViewGroup) getParent();
        content.removeView(this);
        if (!waiting.isEmpty()) {
            ShowcaseView next = waiting.remove(0);
            next.waiting.addAll(waiting);
            next.showIn(content);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hole.reset();
        if (target != null) {
            target.getLocationInWindow(at);
            getLocationInWindow(own);
            hole.addCircle(at[0] - own[0] + target.getWidth() / 2f, at[1] - own[1] + target.getHeight() / 2f,
                    Math.max(target.getWidth(), target.getHeight()) / 2f + 16, Path.Direction.CW);
        }
        hole.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(hole, dim);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private ViewTarget target;
        private String title;

        /**
         * useNewStyle is ignored, as the look is fixed; in the library it chooses between the old
         * and new showcase drawing.
         */
        public Builder(Activity activity, boolean useNewStyle) {
            this.activity = activity;
        }

        public Builder setTarget(ViewTarget target) {
            this.target = target;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        /** The look is fixed in ShowcaseView. */
        public Builder setStyle(int style) {
            return this;
        }

        /** Shows the guide, or queues it behind the one on screen until that one is dismissed. */
        public ShowcaseView build() {
            ShowcaseView view = new ShowcaseView(activity, target == null ? null : target.view, title);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof ShowcaseView) {
                    ((ShowcaseView) content.getChildAt(i)).waiting.add(view);
                    return view;
                }
            }
            view.showIn(content);
            return view;
        }
    }
}
