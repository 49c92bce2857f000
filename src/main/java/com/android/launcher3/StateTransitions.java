package com.android.launcher3;

/** The launcher's state transitions that a LauncherHandler starts. */
public final class StateTransitions {
    private StateTransitions() {
    }

    /** A transition to targetState. */
    public static class Transition {
        public final LauncherState targetState;

        public Transition(LauncherState targetState) {
            this.targetState = targetState;
        }
    }
}
