package com.android.launcher3;

/** A view that applies a put-off layout change when the posted action runs. */
public interface LayoutUpdater {
    void applyUpdate();
}
