package com.android.launcher3;

import android.util.Log;

import java.io.IOException;

// Turns the screen off through the root shell ("su"), for the rooted screen-lock method.
public final class ScreenLockManager {
    private static final String TAG = "ScreenLockManager";
    /** The manager that init makes; null before the first init. */
    public static ScreenLockManager controller;

    private ScreenLockManager() {
    }

    /** Makes the manager once; without a launcher nothing is made. */
    public static void init(Launcher launcher) {
        if (controller == null && launcher != null) {
            controller = new ScreenLockManager();
        }
    }

    /** Sends the power key (keycode 26) through su off the main thread; a failure is logged. */
    public void lockScreen() {
        new Thread(() -> {
            try {
                Runtime.getRuntime().exec(new String[]{"su", "-c", "input keyevent 26"}).waitFor();
            } catch (IOException | InterruptedException e) {
                Log.w(TAG, "Screen off through su failed", e);
            }
        }).start();
    }
}
