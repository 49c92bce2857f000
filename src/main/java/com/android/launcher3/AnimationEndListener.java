/*
 * Animator listener that asks OverviewStateUpdater to refresh the back button for the controller's
 * launcher once an animation ends.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final BackButtonAlphaController controller;

    public AnimationEndListener(BackButtonAlphaController backButtonAlphaController) {
        this.controller = backButtonAlphaController;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        OverviewStateUpdater.updateBackButton(this.controller.launcher);
    }
}
