/*
 * Supplies a long timestamp on request; its unit and clock belong to each implementation.
 */
package com.android.launcher3;

public interface TimestampProvider {
    long getTimestamp();
}
