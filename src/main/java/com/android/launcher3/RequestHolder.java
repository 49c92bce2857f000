package com.android.launcher3;

/**
 * Pairs a request source with its listener target; the constructor always sets the callback to the
 * shared default runnable.
 */
public final class RequestHolder {
    public final RequestSource<Object, ?> source;
    public final ListenerHolder<Object, ?> target;
    public final Runnable callback;

    public RequestHolder(RequestSource source, ListenerHolder target) {
        this.source = source;
        this.target = target;
        this.callback = DefaultRunnable.INSTANCE;
    }
}
