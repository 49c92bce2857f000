/*
 * Shows a view in a container's overlay layer for an animation. start adds the view unless it
 * already has a parent, end removes it, and dispose also clears the anchor's save_overlay_view tag
 * and then tells the callback this animator is gone.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import projekt.launcher.R;

public final class OverlayAnimator extends BaseAnimator {
    public final AnimationHandle animator;
    public final ViewGroup container;
    public final View overlayView;
    public final View anchorView;

    public OverlayAnimator(AnimationHandle animator, ViewGroup container, View overlayView, View anchorView) {
        super();
        this.animator = animator;
        this.container = container;
        this.overlayView = overlayView;
        this.anchorView = anchorView;
    }

    @Override
    public final void dispose(OverlayCallback callback) {
        // Clears the tag and removes the view before notifying the callback, so the callback runs
        // after the overlay is already detached.
        this.anchorView.setTag(R.id.save_overlay_view, null);
        this.container.getOverlay().remove(this.overlayView);
        callback.onOverlayDisposed(this);
    }

    @Override
    public final void end() {
        this.container.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void start() {
        View overlayView = this.overlayView;
        // A view with a parent is already attached, so the animation handle is cancelled instead
        // of adding the view a second time.
        if (overlayView.getParent() == null) {
            container.getOverlay().add(overlayView);
        } else {
            animator.cancel();
        }
    }
}
