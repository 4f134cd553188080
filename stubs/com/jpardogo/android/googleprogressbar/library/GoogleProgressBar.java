// Stand-in for GoogleProgressBar (com.jpardogo.android.googleprogressbar.library.GoogleProgressBar): the
// platform's indeterminate ProgressBar.
package com.jpardogo.android.googleprogressbar.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows the platform spinner, ignoring the library's type and colour attributes.
 */
public class GoogleProgressBar extends ProgressBar {
    public GoogleProgressBar(Context context) {
        super(context);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
