package com.android.launcher3;

/** Ties the launcher's two-finger gesture listener to the launcher whose action a gesture runs (DeferredAction kind 8). */
public final class GestureListenerHost {
    public final Launcher launcher;

    public GestureListenerHost(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The listener of one host's gestures; TapTracker is the one TwoFingerSwipeHandler keeps. */
    public static class Listener {
        /** The host whose launcher runs the gesture's action; set by the listener's owner. */
        public GestureListenerHost outer;
    }
}
