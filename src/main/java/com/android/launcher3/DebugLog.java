package com.android.launcher3;

import android.util.Log;

/** Writes short trace marks of the launcher's start to the debug log. */
public final class DebugLog {
    private static final String TAG = "Launcher";

    public static void trace(String mark) {
        Log.d(TAG, mark);
    }
}
