package com.android.launcher3;

/** Holds the launcher that an item drag in progress belongs to, and the flags the drag set on it. */
public final class ProgressHolder {
    /** Null once the launcher is gone; the drag then has nothing left to clean up. */
    public Launcher launcher;
    public final StateFlags stateFlags = new StateFlags();
}
