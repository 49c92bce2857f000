package com.android.launcher3;

import android.animation.ValueAnimator;

/** Applies an animator's float value as an alpha to its target; kind 0: the back button of a BackButtonAlphaController. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (kind == 0) {
            ((BackButtonAlphaController) target).overviewState.setBackButtonAlpha((Float) animator.getAnimatedValue(), false);
        }
    }
}
