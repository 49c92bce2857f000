package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Build;

/** Launch options the launcher gives every pending intent it starts. */
public final class LaunchOptionsUtils {
    private LaunchOptionsUtils() {
    }

    /** Lets the pending intent's app start its activity from the launcher, which is in the foreground. */
    public static void applyFlags(ActivityOptions options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        }
    }
}
