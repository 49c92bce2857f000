package com.android.launcher3;

/**
 * Exposes the underlying delegate for a type adapter.
 *
 * @param <T> the type the type adapter reads and writes.
 */
public abstract class TypeAdapterDelegate<T> extends ResultConverter<T> {

    /**
     * Returning this stops the unwrapping loop in RuntimeTypeAdapterWrapper.bind.
     */
    abstract public ResultConverter<T> getDelegate();

}
