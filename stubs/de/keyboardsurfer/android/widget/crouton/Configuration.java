// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Configuration and its Builder): how long a
// crouton stays.
package de.keyboardsurfer.android.widget.crouton;

public class Configuration {
    /** Shown until cancelled. */
    public static final int DURATION_INFINITE = -1;
    final int duration;

    Configuration(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private int duration = 3000;

        /** In ms; DURATION_INFINITE = until cancelled */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Configuration build() {
            return new Configuration(duration);
        }
    }
}
