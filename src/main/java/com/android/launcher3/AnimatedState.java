package com.android.launcher3;

import android.graphics.Rect;

/** A state that an animation moves through: its scale (progress) and bounds (currentRect) at the last interpolated point. */
public abstract class AnimatedState {
    public float progress;
    public final Rect currentRect = new Rect();

    /** Whether the state draws over the others. */
    public abstract boolean isOverlay();

    /** Moves the state to the point t of its animation, 0 the start and 1 the end. */
    public abstract void interpolate(float t);
}
