/*
 * Maps the stored launcher theme preference to one of four integer theme ids, letting the auto_
 * variants follow the system night mode.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import projekt.launcher.App;

public final class ThemeHelper {
    /**
     * Ids returned by getThemeId; transparent (4) is also the default.
     */
    public static final int THEME_TRANSPARENT = 4;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static final int THEME_BLACK = 3;

    public static int getThemeId(Context context) {
        // Read with transparent_theme as the default, so an absent key yields THEME_TRANSPARENT.
        String theme = App.ServiceLocatorKt.getDefaultPrefs()
                .getString("pref_launcher_theme", "transparent_theme");

        // Auto themes use the light theme while the system is not in night mode
        if (theme.startsWith("auto_") && !isSystemDarkMode(context)) {
            return THEME_LIGHT;
        }

        String currentTheme = App.ServiceLocatorKt.getDefaultPrefs().getString(
                "pref_launcher_theme", "transparent_theme");
        if (currentTheme != null) {
            // In night mode an auto variant maps like its plain counterpart; e.g. auto_black_theme
            // gives 3 with night mode on and 1 with it off.
            switch (currentTheme) {
                case "auto_dark_theme":
                case "dark_theme":
                    return THEME_DARK;
                case "auto_black_theme":
                case "black_theme":
                    return THEME_BLACK;
                case "auto_transparent_theme":
                case "transparent_theme":
                    return THEME_TRANSPARENT;
                case "light_theme":
                    return THEME_LIGHT;
                default:
                    break;
            }
        }
        // Unknown theme value: reset it to the default
        SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
        editor.remove("pref_launcher_theme");
        // commit writes synchronously, so the next read already sees the default.
        editor.commit();
        return THEME_TRANSPARENT;
    }

    public static boolean isSystemDarkMode(Context context) {
        Context appContext = context.getApplicationContext();
        // Masks the night bits of uiMode and compares them with UI_MODE_NIGHT_YES, using the
        // application context's configuration rather than the caller's.
        return (appContext.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
