/*
 * Callable that, on each call, wraps the holder's value as read at that moment in a new
 * WrappedResult.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class WrappedValueCallable implements Callable {
    public final ValueHolder holder;

    public WrappedValueCallable(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final Object call() {
        return new WrappedResult(this.holder.value);
    }
}
