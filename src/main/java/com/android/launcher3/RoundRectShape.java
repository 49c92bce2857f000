package com.android.launcher3;

/** A rounded rectangle outline whose corners can be animated. */
public final class RoundRectShape {
    /** Holds the corner radii of the shape: x and y of each corner, clockwise from top-left. */
    public static final class ShapeHolder {
        public final float[] radii = new float[8];
    }
}
