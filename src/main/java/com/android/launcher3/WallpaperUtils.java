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

    public static ParcelFileDescriptor getWallpaperFile(WallpaperManager wallpaperManager) {
        // The caller owns the returned descriptor and must close it. It can be null.
        return wallpaperManager.getWallpaperFile(1);
    }
}
