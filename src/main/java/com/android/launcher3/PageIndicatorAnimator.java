package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/** Animation state of a page indicator: the running set and the animators waiting to start after it. */
public final class PageIndicatorAnimator {
    public AnimatorSet animatorSet;
    public boolean isAnimating;
    public final ArrayList<Animator> pendingAnimations = new ArrayList<>();

    public void cancelPendingAnimations() {
        // Copied first: cancelling may run listeners that change the list.
        for (Animator animator : new ArrayList<>(pendingAnimations)) {
            animator.cancel();
        }
        pendingAnimations.clear();
    }
}
