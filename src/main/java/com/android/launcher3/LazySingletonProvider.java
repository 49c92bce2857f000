/*
 * Holds a delegate provider that may be the UNSET marker. get reads the delegate directly.
 * addCallback either calls the callback at once with a ready delegate, or chains the callback onto
 * the initializer to run later.
 */
package com.android.launcher3;

/** A provider whose value may become available later; callbacks registered before then are queued. */
public final class LazySingletonProvider<T> implements ValueProvider2<T>, JsonCallback<T> {
    public static final UnsetMarker UNSET;
    public static final TaggedTaskDispatcher CONSUMED_STATE;

    public volatile ValueProvider2<T> delegate;
    public JsonCallback.LazyInitializer<T> initializer;

    public LazySingletonProvider(TaggedTaskDispatcher initializer, ValueProvider2 delegate) {
        this.initializer = initializer;
        this.delegate = delegate;
    }

    @Override
    public final T get() {
        return delegate.get();
    }

    public final void addCallback(JsonCallback.LazyInitializer<T> callback) {
        // A first unlocked read of the volatile delegate skips locking when a value already
        // exists.
        ValueProvider2<T> current = delegate;
        if (current != UNSET) {
            callback.onReady(current);
            return;
        }
        ValueProvider2<T> ready;
        // The check is repeated while holding this object's monitor, so the choice to queue rests
        // on a delegate read made under the lock.
        synchronized(this) {
            current = delegate;
            if (current != UNSET) {
                ready = current;
            } else {
                // Each queued callback wraps the previous initializer, which builds a chain with
                // the newest callback outermost.
                initializer = new TaggedCallback(initializer, 0, callback);
                ready = null;
            }
        }
        if (ready != null) {
            callback.onReady(current);
        }
    }

    static {
        CONSUMED_STATE = new TaggedTaskDispatcher(6);
        UNSET = new UnsetMarker(0);
    }
}
