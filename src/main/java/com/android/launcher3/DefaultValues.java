/*
 * Holds one integer constant, zero, assigned in the static initializer.
 */
package com.android.launcher3;

public final class DefaultValues extends BaseValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
