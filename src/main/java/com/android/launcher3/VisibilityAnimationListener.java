/*
 * Toggles a view's visibility around an animation: it shows the view when a showing animation
 * starts, and hides it when a hiding animation ends.
 */
package com.android.launcher3;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final boolean hideOnEnd;
    public final View view;

    public VisibilityAnimationListener(boolean hideOnEnd, BubbleTextView bubbleTextView) {
        this.hideOnEnd = hideOnEnd;
        this.view = bubbleTextView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (!this.hideOnEnd) {
            // 0 is View.VISIBLE, so the view is visible for the whole showing animation.
            this.view.setVisibility(0);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.hideOnEnd) {
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            this.view.setVisibility(4);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
