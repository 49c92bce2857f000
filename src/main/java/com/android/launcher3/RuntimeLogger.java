package com.android.launcher3;

import android.os.Build;
import android.util.Log;

/**
 * Wrapper around {@link android.util.Log} that prefixes the log tag with "TRuntime.".
 * Below API 26 the tag is cut to 23 characters.
 */
public final class RuntimeLogger {

    public static String buildTag(String msg) {
        String tag = "TRuntime.".concat(msg);
        // Before API 26 Log rejects tags over 23 characters; "TRuntime." is 9, so a 20-character
        // msg gives 29, cut to 23.
        if (Build.VERSION.SDK_INT < 26 && tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return tag;
    }

    public static void debug(Object arg, String msg, String text) {
        String tag = buildTag(msg);
        // Level 3 is Log.DEBUG; the text is formatted only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable(tag, 3)) {
            String result = String.format(text, arg);
            Log.d(tag, result);
        }
    }

    public static void error(String msg, String text, Exception e) {
        String tag = buildTag(msg);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, text, e);
        }
    }
}
