package com.android.launcher3;

import java.util.ListIterator;

/**
 * A read-only list iterator which throws {@link UnsupportedOperationException} on methods that
 * would normally modify the list.
 *
 * @param <T> The value type being iterated over.
 */
public abstract class ReadOnlyListIterator<T> implements ListIterator<T> {
    @Deprecated
    public final void throwUnsupported() {
        // Every mutating method routes here, so they all fail the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(T object) {
        throwUnsupported();
    }

    /**
     * Mutators are final, so subclasses cannot re-enable mutation. They only supply navigation.
     */
    @Override
    public final void remove() {
        throwUnsupported();
    }

    @Override
    @Deprecated
    public final void set(T object) {
        throwUnsupported();
    }
}
