package com.android.launcher3;

/** A scrolling list under a search bar: tells how far it is scrolled, so the bar can cast its shadow. */
public interface SearchTransitionController {
    /** Pixels the list is scrolled from its top. */
    int getScrollOffset();
}
