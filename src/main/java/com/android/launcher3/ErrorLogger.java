package com.android.launcher3;

import android.util.Log;

// Records exceptions the app recovers from, so they still show in the device log.
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void log(Throwable throwable) {
        Log.e(TAG, "Handled exception", throwable);
    }
}
