/*
 * Relays an animator's start, cancel and end events to a ViewAnimationHost, passing the tracked
 * view only on cancel. Android animators report end after cancel, so for a cancelled animation the
 * host sees onViewAnimationCancelled followed by onViewAnimationEnd.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorCallbackListener extends AnimatorListenerAdapter {
    public final ViewAnimationHost owner;
    public final View view;

    public ViewAnimatorCallbackListener(ViewAnimationHost owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        owner.onViewAnimationCancelled(view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.onViewAnimationEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.onViewAnimationStart();
    }
}
