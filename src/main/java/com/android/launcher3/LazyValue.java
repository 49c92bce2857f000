/*
 * Computes a value on first request and caches it. getValue runs the initializer once, stores the
 * result and drops the initializer, and toString avoids forcing evaluation.
 */
package com.android.launcher3;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import java.io.Serializable;

public final class LazyValue<T> implements ValueSupplier2<T>, Serializable {
    public Function0<? extends T> initializer;
    public Object value;

    @Override
    public final String toString() {
        return (value != UNINITIALIZED_VALUE.INSTANCE) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
        value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final T getValue() {
        // A sentinel, not null, marks the unset state, so an initializer that returns null is
        // still cached and never rerun.
        if (value == UNINITIALIZED_VALUE.INSTANCE) {
            value = initializer.invoke();
            initializer = null;
        }
        return (T) value;
    }
}
