// Stand-in for Crashlytics' internal Logger (no registry here serves Firebase Crashlytics): writes to logcat under the FirebaseCrashlytics tag.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    private static final Logger DEFAULT_LOGGER = new Logger();

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", text);
        }
    }

    public void w(String text, Throwable throwable) {
        Log.w("FirebaseCrashlytics", text, throwable);
    }
}
