/*
 * Each flag is computed once, when the class loads, from the API level of the device running the
 * launcher.
 */
package com.android.launcher3;

import android.os.Build;

// Android version checks used across the launcher.
public final class Utilities {
    /**
     * API levels only rise, so a later flag being true implies the earlier ones are true.
     */
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private Utilities() {
    }
}
