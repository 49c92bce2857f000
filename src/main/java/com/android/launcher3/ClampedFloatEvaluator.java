/*
 * Interpolates linearly between Float start and end values for property animations and forces any
 * result under 0.1 to exactly zero.
 */
package com.android.launcher3;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

// Interpolates floats, snapping results below 0.1 to zero.
public final class ClampedFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        // Both values must be Float instances; any other type throws ClassCastException here.
        Float start = (Float) startValue;
        Float end = (Float) endValue;
        float evaluate = this.floatEvaluator.evaluate(fraction, start, end);
        // Negative results fall under the threshold too; for example, fraction 0.5 from 0.0f to
        // 0.15f gives 0.075f, which is returned as 0.0f.
        return evaluate < 0.1f ? 0.0f : evaluate;
    }
}
