/*
 * Keeps the back button's alpha in line with launcher states. Setting a state asks
 * OverviewStateUpdater to update the button at once. During an animated state change, it registers
 * a value animator that moves the alpha from its current value to 0 or 1.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import com.android.quickstep.OverviewInteractionState;

public final class BackButtonAlphaController implements StateManager.StateListener {

    public final Launcher launcher;
    public final OverviewInteractionState overviewState;

    @Override
    public final void onStateSet(LauncherState state) {
        OverviewStateUpdater.updateBackButton(launcher);
    }

    @Override
    public final void animateStateChange(
            LauncherState state, StateManager.StateAnimationConfig config, AnimatorRegistry animatorRegistry) {
        // Only animate when the lowest animation flag is set
        if ((config.animationFlags & 1) == 0) {
            return;
        }
        float oldAlpha = overviewState.getBackButtonAlpha();
        float newAlpha = state.hidesBackButton ? 0f : 1f;
        // Equal alphas need no animator, for example when a state that hides the button is entered
        // while the alpha is already 0.
        if (Float.compare(oldAlpha, newAlpha) == 0) {
            return;
        }
        final ValueAnimator alphaAnimator =
                ValueAnimator.ofFloat(oldAlpha, newAlpha)
                        .setDuration(config.duration);

        alphaAnimator.addUpdateListener(new AlphaUpdateListener(0, this));
        alphaAnimator.addListener(new AnimationEndListener(this));
        animatorRegistry.addAnimator(alphaAnimator);
    }

    public BackButtonAlphaController(Launcher launcher) {
        this.launcher = launcher;
        this.overviewState = OverviewInteractionState.getInstance(launcher);
    }
}
