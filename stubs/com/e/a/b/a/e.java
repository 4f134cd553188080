// Stand-in for Universal Image Loader (ImageScaleType): the constants the code uses, mapped by name to the real enum.
package com.e.a.b.a;

public enum e { NONE, IN_SAMPLE_INT }
