package com.android.launcher3;

/** A launcher state change kept back to be applied later, e.g. once a posted action runs. */
public final class DeferredStateUpdate {
    public final StateManager stateManager;
    public final LauncherState state;

    public DeferredStateUpdate(StateManager stateManager, LauncherState state) {
        this.stateManager = stateManager;
        this.state = state;
    }

    /** Moves the state manager to the kept state. */
    public void apply() {
        stateManager.goToState(state);
    }
}
