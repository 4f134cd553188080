// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Crouton): shows the text in a coloured bar
// added on top of the activity's content view, removed after its duration or by cancelAllCroutons().
package de.keyboardsurfer.android.widget.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Crouton {
    private static final List<View> shown = new ArrayList<>();
    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private Configuration config = new Configuration.Builder().build();

    private Crouton(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static void cancelAllCroutons() {
        for (View v : shown) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        shown.clear();
    }

    public static Crouton makeText(Activity activity, CharSequence text, Style style) {
        return new Crouton(activity, text, style);
    }

    public Crouton setConfiguration(Configuration configuration) {
        config = configuration;
        return this;
    }

    /**
     * Each crouton is shown at once, even over one still showing. Crouton's own manager queues
     * them to show one at a time and slides them in and out.
     */
    public void show() {
        final TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(style.color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 20, 20, 20);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shown.add(view);
        if (config.duration >= 0) {
            view.postDelayed(() -> {
                if (shown.remove(view)) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }, config.duration);
        }
    }
}
