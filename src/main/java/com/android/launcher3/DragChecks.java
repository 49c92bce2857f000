package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/** Whether a drag may start on the launcher now. */
public final class DragChecks {
    private DragChecks() {
    }

    /** No other drag runs and the home screen layout is not locked against edits. */
    public static boolean canStartDrag(Launcher launcher) {
        return !launcher.isDragging()
                && !(launcher instanceof ProjektLauncher && ((ProjektLauncher) launcher).desktopLocked);
    }
}
