package com.android.launcher3;

import android.animation.Animator;

/** Holds an animation that another animation's frames start. */
public final class AnimationController {
    public Animator animation;
}
