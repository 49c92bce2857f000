package com.android.launcher3;

import android.content.Context;

/**
 * Process-wide holder of the launcher's shared state: the running launcher, its app state and the
 * current activity. Created by the first {@link #getInstance(Context)}.
 */
public final class ContextComponent {
    private static ContextComponent instance;

    public final Context context;
    public final LauncherAppState launcherAppState;
    public final ActivityHolder activityHolder = new ActivityHolder();
    public Launcher launcher;

    private ContextComponent(Context context) {
        this.context = context.getApplicationContext();
        this.launcherAppState = new LauncherAppState(this.context);
    }

    /** The existing component, or null before any launcher or settings screen created it. */
    public static ContextComponent getInstance() {
        return instance;
    }

    public static ContextComponent getInstanceNoCreate() {
        return instance;
    }

    public static synchronized ContextComponent getInstance(Context context) {
        if (instance == null) {
            instance = new ContextComponent(context);
        }
        return instance;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return launcherAppState.getInvariantDeviceProfile();
    }
}
