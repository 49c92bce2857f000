package com.android.launcher3;

// An overview-like launcher state: its id, how long the move into it takes and its state flags;
// the subclass gives the workspace scale and alpha in it and is told when the move ends or is cancelled.
public abstract class BaseScrubTransition extends LauncherState {
    public final int id;
    public final int transitionDuration;
    public final int stateFlags;

    public BaseScrubTransition(int id, int transitionDuration, int stateFlags) {
        super(OVERVIEW.containerType);
        this.id = id;
        this.transitionDuration = transitionDuration;
        this.stateFlags = stateFlags;
    }

    /** The workspace's scale and alpha in this state. */
    public abstract float[] getScaleAndAlpha(Launcher launcher);

    public abstract int getTransitionFlags(Launcher launcher);

    public void onTransitionEnd(Launcher launcher) {
    }

    public void onTransitionCancel(Launcher launcher) {
    }
}
