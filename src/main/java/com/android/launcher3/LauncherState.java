package com.android.launcher3;

/**
 * A screen state of the launcher. The launcher here shows only the normal desktop state; the
 * overview state is kept for the launcher code that asks for it.
 */
public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState();
    /** The overview of the desktop pages. */
    public static final LauncherState OVERVIEW = new LauncherState();
    /** The app drawer over the desktop. */
    public static final LauncherState ALL_APPS = new LauncherState();
}
