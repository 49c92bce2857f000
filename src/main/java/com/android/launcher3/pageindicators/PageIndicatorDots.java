package com.android.launcher3.pageindicators;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.PageIndicatorDotsListener;

/** Page indicator shown as a row of dots; fades in and out as a whole. */
public class PageIndicatorDots extends View {
    /** Length of a fade, in milliseconds. */
    public static final int ANIMATION_DURATION = 150;

    /** The running fade, or null when none runs; the end listener clears it. */
    public ObjectAnimator animator;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the dots from their current alpha to the given one, replacing a running fade. */
    public void animatePaginationToAlpha(float alpha) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new PageIndicatorDotsListener(this));
        animator.start();
    }
}
