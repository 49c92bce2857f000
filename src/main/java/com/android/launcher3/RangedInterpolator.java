/*
 * Maps an inner interpolator onto a sub-range of the input, returning 0 below the range and 1
 * above it.
 */
package com.android.launcher3;

import android.view.animation.Interpolator;

public final class RangedInterpolator implements Interpolator {

    public final Interpolator interpolator;
    public final float rangeStart;
    public final float rangeEnd;

    @Override
    public final float getInterpolation(float input) {
        if (input < rangeStart) {
            return 0f;
        }
        if (input > rangeEnd) {
            return 1f;
        }
        // Example: with range 0.2 to 0.6 and input 0.4, (0.4 - 0.2) / 0.4 = 0.5 is passed to the
        // inner interpolator.
        float newT = (input - rangeStart) / (rangeEnd - rangeStart);
        return interpolator.getInterpolation(newT);
    }

    public RangedInterpolator(float rangeStart, float rangeEnd, Interpolator interpolator) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.interpolator = interpolator;
    }
}
