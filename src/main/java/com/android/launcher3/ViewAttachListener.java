/*
 * Ties an image request delegate to a view's window attachment. On attach it marks the listener
 * attached and re-enqueues the delegate's initial request with its loader. On detach it cancels
 * the delegate's job and removes the delegate from its lifecycle, along with the target when that
 * target is a `RequestObserver`. Both callbacks do nothing while `delegate` is null.
 */
package com.android.launcher3;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import coil.request.ViewTargetRequestDelegate;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public boolean attached;
    public ViewTargetRequestDelegate delegate;
    public ImageRequestManager imageLoader;
    public SimpleJob job;

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewTargetRequestDelegate viewTargetRequestDelegate = this.delegate;
        if (viewTargetRequestDelegate != null) {
            this.attached = true;
            viewTargetRequestDelegate.imageLoader.enqueue(viewTargetRequestDelegate.initialRequest);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewTargetRequestDelegate viewTargetRequestDelegate = this.delegate;
        if (viewTargetRequestDelegate != null) {
            viewTargetRequestDelegate.job.cancel(null);
            RequestTarget target = viewTargetRequestDelegate.target;
            Lifecycle lifecycle = viewTargetRequestDelegate.lifecycle;
            if (target instanceof RequestObserver) {
                lifecycle.removeObserver((RequestObserver) target);
            }
            lifecycle.removeObserver(viewTargetRequestDelegate);
        }
    }

    /**
     * The view is not stored and no field is set, so `delegate` must be assigned before attach
     * events have any effect.
     */
    public ViewAttachListener(View view) {}
}
