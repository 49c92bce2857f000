package com.android.launcher3;

// The base of NavigationAction, the callback that moves to a navigation destination.
public interface NavCallback {
}
