package com.android.launcher3;

import android.util.Log;

/** Log output of background result tasks. */
public final class TaskLogger {
    private static final String TAG = "TaskLogger";

    private TaskLogger() {
    }

    public static void warning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
