package com.android.launcher3;

/**
 * A screen state of the launcher. The launcher here shows only the normal desktop state; the
 * overview state is kept for the launcher code that asks for it.
 */
public class LauncherState {
    /** The size of a recents task card, filled by the overview states before they use it. */
    public static final android.graphics.Rect overviewBounds = new android.graphics.Rect();
    public static final LauncherState NORMAL = new LauncherState(1);
    /** The overview of the desktop pages. */
    public static final LauncherState OVERVIEW = new LauncherState(3);
    /** The app drawer over the desktop. */
    public static final LauncherState ALL_APPS = new LauncherState(2);
    /** A modal screen over the desktop that takes its touches, e.g. while an item is edited. */
    public static final LauncherState MODAL = new LauncherState(1);
    /** The overlay page left of the desktop is shown. */
    public static final LauncherState OVERLAY = new LauncherState(1);
    /** A secondary screen over the desktop; the two-finger handler lets swipes up start there only when it reverses swipes. */
    public static final LauncherState SECONDARY = new LauncherState(1);
    /** The desktop shrunk while an item is dragged over it (the drag controller enters and leaves it). */
    public static final LauncherState SPRING_LOADED = new WorkspaceTransition();

    /** Held by the launcher while its icon-pack panel is open (ProjektLauncher.hasFlag). */
    public static final LayoutFlag LAYOUT_FLAG = new LayoutFlag();

    /** Whether the system's back button hides in this state: on the home screen, where back does nothing. */
    public boolean hidesBackButton;

    static {
        NORMAL.hidesBackButton = true;
    }

    /** The container the user event log names for actions taken in this state. */
    public final int containerType;

    public LauncherState(int containerType) {
        this.containerType = containerType;
    }

    /**
     * A state with its id, log container, transition duration (ms) and state flags; only the container
     * is kept, as the StateManager times every change alike.
     */
    public LauncherState(int id, int containerType, int transitionDuration, int flags) {
        this(containerType);
    }

    /** Called as the launcher enters this state, and as it leaves it. */
    public void onPrepare(Launcher launcher) {
    }

    public void onFinish(Launcher launcher) {
    }

    /** The share of a swipe into this state past which the state is taken when the finger lifts. */
    public float getThreshold() {
        return 0.5f;
    }

    /** The desktop's scale and its x and y shift in this state: unscaled and in place. */
    public float[] computeTransform(Launcher launcher) {
        return new float[]{1f, 0f, 0f};
    }

    /** Bits of getVisibleElements: the drawer, the workspace, the dock and the scrim's handle. */
    public static final int ALL_APPS_VISIBLE = 4, WORKSPACE_VISIBLE = 8, HOTSEAT_VISIBLE = 16, SCRIM_VISIBLE = 32;

    /** Where the drawer stands in this state: 0 open over the screen, 1 below it (the home screen). */
    public float getVerticalProgress(Launcher launcher) {
        return this == ALL_APPS ? 0f : 1f;
    }

    /** Which parts show in this state, as the bits above: the drawer shows all of them, other states the workspace and dock. */
    public int getVisibleElements(Launcher launcher) {
        return this == ALL_APPS ? ALL_APPS_VISIBLE | WORKSPACE_VISIBLE | HOTSEAT_VISIBLE | SCRIM_VISIBLE
                : WORKSPACE_VISIBLE | HOTSEAT_VISIBLE;
    }
}
