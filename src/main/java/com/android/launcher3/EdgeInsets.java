/*
 * Immutable holder for four edge insets; the constructor takes them in the order top, left,
 * bottom, right.
 */
package com.android.launcher3;

public final class EdgeInsets {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int i, int i2, int i3, int i4) {
        this.top = i;
        this.left = i2;
        this.bottom = i3;
        this.right = i4;
    }
}
