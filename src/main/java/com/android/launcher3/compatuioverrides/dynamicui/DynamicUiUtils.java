package com.android.launcher3.compatuioverrides.dynamicui;

import android.content.Context;

// Tells whether the launcher's dynamic UI (colours and effects taken from the wallpaper) can run.
public final class DynamicUiUtils {
    private static DynamicUiUtils instance;

    private final WallpaperColorInfo wallpaperColorInfo;

    private DynamicUiUtils(Context context) {
        wallpaperColorInfo = WallpaperColorInfo.getInstance(context);
    }

    public static synchronized DynamicUiUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicUiUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** True while the system extracts colours from the wallpaper (API 27+ with a wallpaper that has some). */
    public boolean isEnabled() {
        return wallpaperColorInfo.getColors() != null;
    }
}
