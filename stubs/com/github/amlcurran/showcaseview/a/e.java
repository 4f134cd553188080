// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type).
package com.github.amlcurran.showcaseview.a;

public enum e {
    TITLE
}
