package com.android.launcher3;

/**
 * Declares no methods; implementing it only marks a type.
 */
public interface EmptyMarker {
}
