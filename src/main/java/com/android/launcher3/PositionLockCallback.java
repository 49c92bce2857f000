package com.android.launcher3;

// Told by a list item that asks for its position in the list to be locked.
public interface PositionLockCallback {
}
