package com.android.launcher3;

import androidx.appcompat.app.AppCompatDelegate;

/** The app's global night mode: remembers the mode last set and applies it through AppCompatDelegate. */
public final class NightModeController {
    /** The mode last applied; starts as AppCompatDelegate's own default. */
    public static int defaultNightMode = AppCompatDelegate.getDefaultNightMode();

    private NightModeController() {
    }

    /** Takes an AppCompatDelegate.MODE_NIGHT_* value, e.g. 1 = never night, 2 = always night. */
    public static void setMode(int mode) {
        defaultNightMode = mode;
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
