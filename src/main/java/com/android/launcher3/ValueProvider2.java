/*
 * Supplies a value of type T on demand through get, which takes no arguments.
 */
package com.android.launcher3;

public interface ValueProvider2<T> {
    T get();
}
