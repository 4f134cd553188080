// Stand-in for Colours (com.mattyork.colours.Colour): fixed ARGB colours for the roles the app gives them, each
// method named after the colour it returns.
package com.mattyork.colours;

import android.graphics.Color;

public class Colour extends Color {
    /** done / success, current-page highlight: green */
    public static int greenColor() { return 0xFF27AE60; }
    /** "new" badge: orange */
    public static int orangeColor() { return 0xFFE67E22; }
    /** light page background */
    public static int lightGrayColor() { return 0xFFF2F2F2; }
    /** normal text: near black */
    public static int charcoalColor() { return 0xFF333333; }
    /** secondary text and ongoing badge: grey */
    public static int grayColor() { return 0xFF7F8C8D; }
    /** paused: purple */
    public static int purpleColor() { return 0xFF8E44AD; }
    /** completed badge: teal */
    public static int tealColor() { return 0xFF16A085; }
    /** loading text: dark blue */
    public static int darkBlueColor() { return 0xFF2471A3; }
    /** loading / info: blue */
    public static int blueColor() { return 0xFF3498DB; }
    /** waiting: amber */
    public static int amberColor() { return 0xFFD68910; }
    /** search hint: light grey */
    public static int silverColor() { return 0xFFA6A6A6; }
    /** drawer icons: slate */
    public static int slateColor() { return 0xFF5D6D7E; }
    /** storage nearly full (under 50 MB): red */
    public static int salmonColor() { return 0xFFE57373; }
    /** failed, new chapter: red */
    public static int redColor() { return 0xFFE74C3C; }
    /** storage low (under 300 MB): yellow-orange */
    public static int goldColor() { return 0xFFF5B041; }
    /** refresh spinner third colour: yellow */
    public static int yellowColor() { return 0xFFF1C40F; }
}
