// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Style): a = ALERT (red), b = CONFIRM (green).
package de.b.a.a.a;

public class i {
    public static final i a = new i(0xFFFF4444);
    public static final i b = new i(0xFF669900);
    final int color;

    i(int color) {
        this.color = color;
    }
}
