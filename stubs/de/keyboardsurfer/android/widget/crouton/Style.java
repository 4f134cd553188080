// Stand-in for Crouton (de.keyboardsurfer.android.widget.crouton.Style and its Builder): ALERT (red), CONFIRM
// (green) or a built background colour.
package de.keyboardsurfer.android.widget.crouton;

public class Style {
    public static final Style ALERT = new Style(0xFFFF4444);
    public static final Style CONFIRM = new Style(0xFF669900);
    final int color;

    Style(int color) {
        this.color = color;
    }

    public static class Builder {
        private int color = 0xFF33B5E5;

        public Builder setBackgroundColorValue(int color) {
            this.color = color;
            return this;
        }

        public Style build() {
            return new Style(color);
        }
    }
}
