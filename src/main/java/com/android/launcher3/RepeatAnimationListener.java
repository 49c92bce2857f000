/*
 * Animator listener for the repeat event of a CellLayout.AnimationHost. On each repeat it calls
 * setRepeating(true) on the host and sets its animationRepeated field. Other animator events keep
 * the adapter's empty defaults.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatAnimationListener extends AnimatorListenerAdapter {
    public final CellLayout.AnimationHost cellLayout;

    public RepeatAnimationListener(CellLayout.AnimationHost animationHost) {
        this.cellLayout = animationHost;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        CellLayout.AnimationHost host = this.cellLayout;
        host.setRepeating(true);
        host.animationRepeated = true;
    }
}
