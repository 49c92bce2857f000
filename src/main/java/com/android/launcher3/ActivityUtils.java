package com.android.launcher3;

import android.app.Activity;
import android.view.WindowManager;

/** Puts an activity into a waiting state in which its window takes no touches, e.g. during a restore. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * May be called from any thread; the window change runs on the UI thread. While waiting, taps
     * cannot start a second restore or leave the screen half-way.
     */
    public static void setWaiting(Activity activity, boolean waiting) {
        activity.runOnUiThread(() -> {
            if (waiting) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
