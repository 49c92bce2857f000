package com.android.launcher3;

/**
 * Has no members; implementing it only tags a type.
 */
public interface Marker {
}
