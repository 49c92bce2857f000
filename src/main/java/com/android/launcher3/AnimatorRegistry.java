/*
 * Holds the animators built for one batch of property changes, and a table of interpolators keyed
 * by int id. PropertyAnimator.AnimatedPropertySetter appends to animators through addAnimator.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.SparseArray;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimatorRegistry {

    public final ArrayList<Animator> animators = new ArrayList<Animator>();
    
    public final ArrayList history = new ArrayList();
    public final SparseArray<Interpolator> interpolators = new SparseArray<Interpolator>();

    public final void setInterpolator(int id, Interpolator interpolator) {
        interpolators.put(id, interpolator);
    }
    
    /**
     * Returns the interpolator stored for id, or the passed one when id was never set, so the
     * caller supplies its own default.
     */
    public final Interpolator getInterpolator(int id, Interpolator interpolator) {
        return interpolators.get(id, interpolator);
    }

    public final void addAnimator(ValueAnimator animator) {
        animators.add(animator);
    }
}
