package com.android.launcher3;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/** The launcher's animation curves. */
public final class Interpolators {
    public static final Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator EASE_OUT = new DecelerateInterpolator(1.5f);
    public static final Interpolator EASE_IN = new AccelerateInterpolator(1.5f);

    private Interpolators() {
    }

    /** Runs the interpolator over the part of the input between start and end: 0 before it, 1 after it. */
    public static Interpolator rangeInterpolator(float start, float end, Interpolator interpolator) {
        return input -> interpolator.getInterpolation(
                Math.max(0f, Math.min(1f, (input - start) / (end - start))));
    }
}
