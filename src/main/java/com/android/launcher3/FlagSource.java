/*
 * Reports whether one feature flag is turned on, through isEnabled.
 */
package com.android.launcher3;

public interface FlagSource {
    boolean isEnabled();
}
