package com.android.launcher3;

/** A screen state of the launcher; the launcher here has only the normal desktop state. */
public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState();
}
