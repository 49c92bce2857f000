package com.android.launcher3;

/** Keeps the launcher's current screen state; the launcher starts in the normal desktop state. */
public final class StateManager {
    private LauncherState state = LauncherState.NORMAL;

    public LauncherState getState() {
        return state;
    }

    /** Makes the given state the current one. */
    public void goToState(LauncherState newState) {
        state = newState;
    }
}
