/*
 * Wraps one WrappedValue and delegates toString to it, so a null value makes toString throw.
 */
package com.android.launcher3;

public final class ValueWrapper<T> {
    public final WrappedValue value;

    public ValueWrapper(WrappedValue value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
