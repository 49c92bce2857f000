package com.android.launcher3.compatuioverrides.dynamicui;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

// Reads the colours the system extracts from the home-screen wallpaper.
public final class WallpaperColorInfo {
    private static WallpaperColorInfo instance;

    private final WallpaperManager wallpaperManager;

    /** The three extracted colours as ARGB ints; a colour the system did not find is 0. */
    public static final class Colors {
        public final int mainColor;
        public final int secondaryColor;
        public final int tertiaryColor;

        public Colors(int mainColor, int secondaryColor, int tertiaryColor) {
            this.mainColor = mainColor;
            this.secondaryColor = secondaryColor;
            this.tertiaryColor = tertiaryColor;
        }
    }

    private WallpaperColorInfo(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    public static synchronized WallpaperColorInfo getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperColorInfo(context.getApplicationContext());
        }
        return instance;
    }

    /** The system wallpaper's colours, or null below API 27 or when the system has none. */
    public Colors getColors() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return null;
        }
        WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        if (colors == null) {
            return null;
        }
        return new Colors(toArgb(colors.getPrimaryColor()), toArgb(colors.getSecondaryColor()),
                toArgb(colors.getTertiaryColor()));
    }

    private static int toArgb(Color color) {
        return color != null ? color.toArgb() : 0;
    }
}
