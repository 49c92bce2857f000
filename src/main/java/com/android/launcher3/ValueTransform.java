/*
 * Single-method interface that maps one DurationValue to a new DurationValue.
 */
package com.android.launcher3;

public interface ValueTransform {
    DurationValue apply(DurationValue durationValue);
}
