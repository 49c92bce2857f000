/*
 * Holds the settings authority string and two mutable flags starting true.
 */
package com.android.launcher3;

public final class LauncherSettingsConstants {
    public static final String AUTHORITY = "projekt.launcher.settings".intern();
    public static boolean flagEnabled = true;
    public static boolean flagActive = true;
}
