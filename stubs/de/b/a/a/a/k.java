// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Style.Builder).
package de.b.a.a.a;

public class k {
    private int color = 0xFF33B5E5;

    /** setBackgroundColorValue */
    public k a(int color) {
        this.color = color;
        return this;
    }

    /** build */
    public i a() {
        return new i(color);
    }
}
