/*
 * Holds a name, two key points, an interpolator and a reversed flag, and produces TweenAnimator
 * instances from them.
 */
package com.android.launcher3;

public final class TweenFactory implements AnimationFactory {
    public final KeyPoint easing;
    public final Interpolator end;
    public final String name;
    public final boolean reversed;
    public final KeyPoint start;

    /**
     * The second KeyPoint is stored in easing and the Interpolator in end, whatever those names
     * suggest.
     */
    public TweenFactory(String str, KeyPoint keyPoint, KeyPoint keyPoint2, Interpolator interpolator, boolean z) {
        this.name = str;
        this.start = keyPoint;
        this.easing = keyPoint2;
        this.end = interpolator;
        this.reversed = z;
    }

    @Override
    public final Callbacks createAnimation(AnimationContext animationContext, LottieComposition lottieComposition, AnimationScope animationScope) {
        // The composition argument is ignored; the animator receives only the context, scope and
        // this factory.
        return new TweenAnimator(animationContext, animationScope, this);
    }
}
