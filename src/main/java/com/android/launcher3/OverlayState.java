package com.android.launcher3;

/** Marks an animated state that draws over the others (AnimatedState.isOverlay()). */
public interface OverlayState {
}
