/*
 * Three levels whose ordinals follow their declaration order, starting with DEFAULT at zero.
 */
package com.android.launcher3;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
