package com.android.launcher3;

/** Starts a state transition of the launcher (its activity, T) when the handler is available. */
public abstract class LauncherHandler<T extends Launcher> {
    protected final T launcher;

    protected LauncherHandler(T launcher) {
        this.launcher = launcher;
    }

    /** Whether the transition may start now. */
    public abstract boolean isAvailable();

    /** Starts the transition. */
    public abstract void onStart(StateTransitions.Transition transition);
}
