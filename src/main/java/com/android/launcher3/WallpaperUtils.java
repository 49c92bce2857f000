package com.android.launcher3;

import android.app.WallpaperManager;
import android.icu.util.TimeZone;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.CompletableFuture;

public final class WallpaperUtils {
    /**
     * Small wrappers that forward straight to the platform calls.
     */
    public static void completeExceptionally(CompletableFuture completableFuture, Throwable th) {
        completableFuture.completeExceptionally(th);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * True when the system wallpaper's colours don't support dark text on it (a dark wallpaper);
     * false when it does or they are unknown.
     */
    public static boolean isWallpaperDark(android.content.Context context) {
        android.app.WallpaperColors colors = WallpaperManager.getInstance(context)
                .getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors != null
                && (colors.getColorHints() & android.app.WallpaperColors.HINT_SUPPORTS_DARK_TEXT) == 0;
    }

    public static ParcelFileDescriptor getWallpaperFile(WallpaperManager wallpaperManager) {
        // The caller owns the returned descriptor and must close it. It can be null.
        return wallpaperManager.getWallpaperFile(1);
    }
}
