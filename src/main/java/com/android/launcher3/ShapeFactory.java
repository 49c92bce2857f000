/*
 * An immutable set of shape parameters that acts as an AnimationFactory. Each createAnimation call
 * builds a new ShapeCallback. That callback gets the animation context, composition and scope, and
 * this factory as its settings. The factory itself holds no mutable state, so one instance can
 * serve several animations.
 */
package com.android.launcher3;

import android.graphics.Path;

public final class ShapeFactory implements AnimationFactory {
    public final Path.FillType fillType;
    public final int index;
    public final ShaderSpec startCap;
    public final GradientSpec end;
    public final ValueSpec gradient;
    public final ValueSpec shader;
    public final boolean tag;
    public final String antiAlias;

    /**
     * The parameter order differs from the field order: str goes to antiAlias, shaderSpec to
     * startCap, gradientSpec to end, valueSpec to gradient, valueSpec2 to shader and z to tag.
     */
    public ShapeFactory(String str, int i, Path.FillType fillType, ShaderSpec shaderSpec, GradientSpec gradientSpec, ValueSpec valueSpec, ValueSpec valueSpec2, boolean z) {
        this.index = i;
        this.fillType = fillType;
        this.startCap = shaderSpec;
        this.end = gradientSpec;
        this.gradient = valueSpec;
        this.shader = valueSpec2;
        this.antiAlias = str;
        this.tag = z;
    }

    @Override
    public final Callbacks createAnimation(AnimationContext animationContext, LottieComposition lottieComposition, AnimationScope animationScope) {
        // Each call returns a fresh callback; nothing is shared between animations except this
        // factory's values.
        return new ShapeCallback(animationContext, lottieComposition, animationScope, this);
    }
}
