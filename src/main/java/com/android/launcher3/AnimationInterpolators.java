/*
 * Holds one shared instance each of five standard Android interpolators as public static final
 * fields, created once when the class loads and reused by any animation that reads them.
 */
package com.android.launcher3;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class AnimationInterpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * Starts and ends slowly and moves fastest in the middle of the animation.
     */
    public static final AccelerateDecelerateInterpolator easeInterpolator = new AccelerateDecelerateInterpolator();
    public static final BounceInterpolator bounceInterpolator = new BounceInterpolator();
    /**
     * Built with the no-argument constructor, so the overshoot tension is the platform default.
     */
    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
