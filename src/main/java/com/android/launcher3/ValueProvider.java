/*
 * Single-method interface for anything that supplies one value of any type.
 */
package com.android.launcher3;

public interface ValueProvider {
    Object getValue();
}
