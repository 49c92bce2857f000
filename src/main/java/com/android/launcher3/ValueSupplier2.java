/*
 * A generic source whose getValue returns a value of type T.
 */
package com.android.launcher3;

public interface ValueSupplier2<T> {
    T getValue();
}
