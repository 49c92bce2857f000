package com.android.launcher3;

/**
 * Marker interface without members.
 * Has no members; implementing it only tags a type.
 */
public interface Marker {
}
