package com.android.launcher3;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Questions about the state of the device. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** True while the device is locked (the keyguard asks for a PIN, pattern or password). */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceLocked();
    }

    /** True on a low-memory device, which cannot afford the blurred dock, drawer and recents. */
    public static boolean isUnsupported(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isLowRamDevice();
    }

    /** True when blur can be drawn now: the wallpaper it is made from can be read. */
    public static boolean isAvailable(Context context) {
        return canReadWallpaper(context);
    }

    /** True when the app holds the storage permission the system asks for to read the wallpaper. */
    public static boolean canReadWallpaper(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The current wallpaper as a bitmap, or null for a live wallpaper or when reading is refused. */
    public static Bitmap getWallpaperBitmap(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
