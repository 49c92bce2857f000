package com.android.launcher3;

import android.graphics.Bitmap;

/** Blurs bitmaps (the wallpaper behind the dock and the drawer). */
public final class BlurUtils {
    private BlurUtils() {
    }

    /** A blurred copy of the bitmap: shrunk by a factor growing with strength (0 to 100), then scaled back up smoothly. */
    public static Bitmap blurBitmap(Bitmap bitmap, int strength) {
        int factor = 1 + Math.max(0, strength) / 5;
        int width = Math.max(1, bitmap.getWidth() / factor);
        int height = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
