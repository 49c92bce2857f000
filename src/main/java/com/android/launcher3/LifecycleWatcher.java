/*
 * Ties a lifecycle observer and a dispatch queue to a lifecycle. The constructor registers the
 * observer, unless the lifecycle is already DESTROYED. In that case it cancels the callback and
 * disposes at once. dispose unregisters the observer and drains the queue.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
public final class LifecycleWatcher {
    public final DispatchQueue dispatchQueue;
    public final androidx.lifecycle.Lifecycle lifecycle;
    public final androidx.lifecycle.Lifecycle.State minState;
    public final WatcherObserver observer;

    public LifecycleWatcher(androidx.lifecycle.Lifecycle lifecycle, androidx.lifecycle.Lifecycle.State minState, DispatchQueue dispatchQueue, NavCallback navCallback) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(minState, "minState");
        Intrinsics.checkNotNullParameter(dispatchQueue, "dispatchQueue");
        this.lifecycle = lifecycle;
        this.minState = minState;
        this.dispatchQueue = dispatchQueue;
        // The observer is built before the DESTROYED check, so dispose() always has an observer to
        // remove.
        this.observer = new WatcherObserver(this, navCallback);
        if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            // An already-destroyed lifecycle cancels the callback with a null cause and never
            // registers the observer.
            navCallback.onCancelled(null);
            dispose();
            return;
        }
        lifecycle.addObserver(this.observer);
    }

    public final void dispose() {
        this.lifecycle.removeObserver(this.observer);
        DispatchQueue queue = this.dispatchQueue;
        // The queue is marked finished before draining.
        queue.finished = true;
        queue.drainQueue();
    }
}
