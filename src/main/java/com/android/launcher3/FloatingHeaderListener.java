package com.android.launcher3;

/** A header above the drawer's list that follows the list's scroll. */
public interface FloatingHeaderListener {
    /** The list moved: scrollY is its top's position, distanceToScroll where the header starts to leave. */
    void onScroll(int scrollY, int distanceToScroll);
}
