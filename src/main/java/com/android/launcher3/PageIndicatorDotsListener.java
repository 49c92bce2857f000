/*
 * Animator listener that, once a page indicator dot animation ends, drops the dots view's
 * reference to the animator and asks for a fresh outline and redraw so the final state is shown.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.launcher3.pageindicators.PageIndicatorDots;

public final class PageIndicatorDotsListener extends AnimatorListenerAdapter {
    public final PageIndicatorDots dots;

    @Override
    public final void onAnimationEnd(Animator animation) {
        PageIndicatorDots dots = this.dots;
        // Nulling the field releases the finished animator from the view.
        dots.animator = null;
        dots.invalidateOutline();
        dots.invalidate();
    }

    public PageIndicatorDotsListener(PageIndicatorDots pageIndicatorDots) {
        this.dots = pageIndicatorDots;
    }
}
