package com.android.launcher3;

import android.content.Context;

/** The launcher theme picked in the settings, as read for one context. */
public final class ThemePrefs {
    private final int themeId;

    private ThemePrefs(Context context) {
        themeId = ThemeHelper.getThemeId(context);
    }

    public static ThemePrefs get(Context context) {
        return new ThemePrefs(context);
    }

    /** True for the dark and the black themes, the auto ones only while the system is in night mode. */
    public boolean isDarkTheme() {
        return themeId == ThemeHelper.THEME_DARK || themeId == ThemeHelper.THEME_BLACK;
    }
}
