// Stand-in for Android-Bootstrap (com.beardedhen.androidbootstrap.BootstrapButton): a Button whose type sets a
// rounded background colour and a readable text colour, with an optional star icon on the left ("fa-star"
// filled, "fa-star-o" outlined).
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

public class BootstrapButton extends Button {
    private String type = "default", icon;

    public BootstrapButton(Context context) {
        super(context);
    }

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootstrapButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(String type) {
        this.type = type;
        restyle();
    }

    public void setLeftIcon(String icon) {
        this.icon = icon;
        restyle();
    }

    @SuppressWarnings("deprecation")
    private void restyle() {
        int color;
        switch (type) {
            case "danger": color = 0xFFD9534F; break;
            case "emerald": color = 0xFF27AE60; break;
            case "primary": color = 0xFF428BCA; break;
            case "success": color = 0xFF5CB85C; break;
            case "warning": color = 0xFFF0AD4E; break;
            case "seashell": color = 0xFFFFF5EE; break;
            default: color = Color.WHITE;
        }
        boolean light = color == 0xFFFFF5EE || color == Color.WHITE;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        if (light) {
            background.setStroke(2, 0xFFCCCCCC);
        }
        setBackgroundDrawable(background);
        int text = light ? 0xFF333333 : Color.WHITE;
        setTextColor(text);
        // Any icon name gives a star here, outlined when it ends in "-o"; the real button draws
        // the named Font Awesome icon.
        setCompoundDrawablesWithIntrinsicBounds(icon == null ? null : new IconDrawable(getContext(),
                icon.endsWith("-o") ? MaterialIcons.md_star_border : MaterialIcons.md_star).color(text).sizeDp(18),
                null, null, null);
    }
}
