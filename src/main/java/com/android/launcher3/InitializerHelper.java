package com.android.launcher3;

import android.content.Context;

/** The last step of the main process's start, after the add-icon preference step. */
public final class InitializerHelper {

    /** Makes sure the launcher's preferences are loaded, so the first screen does not wait on disk. */
    public static void init(Context context) {
        projekt.launcher.App.ServiceLocatorKt.getPrefsManager();
    }
}
