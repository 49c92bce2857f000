package com.android.launcher3;

import android.animation.AnimatorSet;

/** Keeps the state transition under way: its controller, its animation and whether it still runs. */
public final class TransitionHelper {
    /** The controller of the running transition; null when none runs. */
    public TransitionController activeController;
    /** The animation of the running transition; null when none runs. */
    public AnimatorSet runningAnimation;
    public boolean isAnimating;
    /** The state the transition goes to; null once cleared. */
    public Object targetState;

    /** Forgets where the last transition was going. */
    public void clearState() {
        targetState = null;
    }
}
