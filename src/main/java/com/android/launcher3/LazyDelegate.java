/*
 * Implements Lazy by forwarding every getValue call to the wrapped LazySource and adds no caching
 * of its own.
 */
package com.android.launcher3;

public final class LazyDelegate<T> implements Lazy<T> {

    public final Lazy<T> delegate;

    public LazyDelegate(LazySource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T getValue() {
        return this.delegate.getValue();
    }
}
