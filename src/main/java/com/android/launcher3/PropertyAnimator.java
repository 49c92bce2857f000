/*
 * Applies view alpha and generic float or int property values in one of two ways. The base class
 * writes values at once, while AnimatedPropertySetter builds an ObjectAnimator for each changed
 * value, using a fixed duration and the caller's interpolator, and appends it to an
 * AnimatorRegistry. Callers get either behaviour through the same three methods. Nothing here
 * starts the animators; they are only collected in the registry.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

public class PropertyAnimator {

    /**
     * Shared instance of the immediate variant, for callers that need no animation.
     */
    public static final PropertyAnimator instance = new PropertyAnimator();

    /**
     * The interpolator is ignored here. A null view is skipped, and
     * AlphaAnimatorListener.onAlphaChanged runs after the new alpha is set.
     */
    public void setViewAlpha(View target, float toAlpha, TimeInterpolator interpolator) {
        if (target != null) {
            target.setAlpha(toAlpha);
            AlphaAnimatorListener.onAlphaChanged(target);
        }
    }

    /**
     * The interpolation factor is ignored; the value is written through the Property immediately.
     */
    public <T> void setFloatProperty(T target, Property<T, Float> property,
                                     float value, TimeInterpolator interpolationFactor) {
        property.set(target, value);
    }

    public <T> void setIntProperty(T target, Property<T, Integer> property,
                                   int value, TimeInterpolator interpolationFactor) {
        property.set(target, value);
    }


    public static final class AnimatedPropertySetter extends PropertyAnimator {
        
        public final long duration;
        public final AnimatorRegistry animatorRegistry;

        public AnimatedPropertySetter(long duration, AnimatorRegistry registry) {
            this.duration = duration;
            this.animatorRegistry = registry;
        }

        @Override
        public final void setViewAlpha(View target, float toAlpha, TimeInterpolator interpolator) {
            // Unchanged values are skipped. For example, a view already at alpha 1 asked for 1
            // gets no animator and nothing is added to the registry.
            if (target != null && target.getAlpha() != toAlpha) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(target, View.ALPHA, toAlpha);
                oa.addListener(new AlphaAnimatorListener(target));
                oa.setDuration(duration).setInterpolator(interpolator);
                animatorRegistry.addAnimator(oa);
            }
        }

        @Override
        public final <T> void setFloatProperty(T target, Property<T, Float> property,
                                         float value, TimeInterpolator interpolationFactor) {
            // property.get returns a boxed Float that is unboxed for the comparison, so an equal
            // value adds no animator.
            if (property.get(target) != value) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(target, property, value);
                oa.setDuration(duration).setInterpolator(interpolationFactor);
                animatorRegistry.addAnimator(oa);
            }
        }

        @Override
        public final <T> void setIntProperty(T target, Property<T, Integer> property,
                                       int value, TimeInterpolator interpolationFactor) {
            // Same rule for int properties: an animator is created only when the current Integer
            // differs from the requested value.
            if (property.get(target) != value) {
                ObjectAnimator oa = ObjectAnimator.ofInt(target, property, value);
                oa.setDuration(duration).setInterpolator(interpolationFactor);
                animatorRegistry.addAnimator(oa);
            }
        }
    }
}
