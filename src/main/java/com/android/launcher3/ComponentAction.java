package com.android.launcher3;

// What a ComponentEntry does when chosen.
public interface ComponentAction {
}
