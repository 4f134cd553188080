// Stand-in for Android-Bootstrap (com.beardedhen.androidbootstrap.FontAwesomeText): a plain TextView.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {
    public FontAwesomeText(Context context) {
        super(context);
    }

    public FontAwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontAwesomeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
