// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Configuration): how long a crouton stays.
package de.b.a.a.a;

public class a_2 {
    final int duration;

    a_2(int duration) {
        this.duration = duration;
    }
}
