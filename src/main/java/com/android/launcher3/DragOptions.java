package com.android.launcher3;

/** How a drag shows the dragged icon. */
public final class DragOptions {
    /** The size of the dragged icon against its size in the grid (1: unchanged). */
    public float iconScaleFactor = 1f;
}
