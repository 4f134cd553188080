// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Configuration.Builder).
package de.b.a.a.a;

public class c_2 {
    private int duration = 3000;

    /** setDuration in ms; -1 = until cancelled */
    public c_2 a(int duration) {
        this.duration = duration;
        return this;
    }

    /** build */
    public a_2 a() {
        return new a_2(duration);
    }
}
