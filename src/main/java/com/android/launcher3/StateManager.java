package com.android.launcher3;

/** Keeps the launcher's current screen state; the launcher starts in the normal desktop state. */
public final class StateManager {
    private LauncherState state = LauncherState.NORMAL;
    /** Told of each state the launcher goes to, e.g. the app drawer that shows in ALL_APPS. */
    public final java.util.ArrayList<StateListener> stateListeners = new java.util.ArrayList<>();

    public LauncherState getState() {
        return state;
    }

    /** Applies the current state again, e.g. after the launcher's views were rebuilt. */
    public void showCase(boolean animated) {
        goToState(state, animated, 0, null);
    }

    /** Makes the given state the current one. */
    public void goToState(LauncherState newState) {
        state = newState;
        for (StateListener listener : new java.util.ArrayList<>(stateListeners)) {
            listener.onStateSet(newState);
        }
    }

    /**
     * Makes the given state the current one after the delay, then runs onComplete (may be null).
     * There are no state animations, so animated changes nothing.
     */
    public void goToState(LauncherState newState, boolean animated, long delay, Runnable onComplete) {
        Runnable change = () -> {
            goToState(newState);
            if (onComplete != null) {
                onComplete.run();
            }
        };
        if (delay > 0) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(change, delay);
        } else {
            change.run();
        }
    }

    /** A view or controller that follows the launcher's state. */
    public interface StateListener {
        void onStateSet(LauncherState state);
    }
}
