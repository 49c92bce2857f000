package com.android.launcher3;

/**
 * Supplies an instance of {@code T}.
 */
public interface Provider<T> {
    /**
     * Called whenever an instance is needed. The interface does not say whether it is new or
     * shared.
     */
    T get();
}
