// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Crouton): shows the text in a coloured bar
// added on top of the activity's content view, removed after its duration or by a().
package de.b.a.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private static final List<View> shown = new ArrayList<>();
    private final Activity activity;
    private final CharSequence text;
    private final i style;
    private a_2 config = new c_2().a();

    private d_2(Activity activity, CharSequence text, i style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    /** cancelAllCroutons */
    public static void a() {
        for (View v : shown) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        shown.clear();
    }

    /** makeText */
    public static d_2 a(Activity activity, CharSequence text, i style) {
        return new d_2(activity, text, style);
    }

    /** setConfiguration */
    public d_2 a(a_2 configuration) {
        config = configuration;
        return this;
    }

    /** show */
    public void b() {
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
