package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Follows the colours of the wallpaper and tells its listeners when they change. */
public final class ColorExtractor {
    private static ColorExtractor instance;

    /** Told each time the wallpaper colours change. */
    public final ArrayList<ExtractedColorsListener> listeners = new ArrayList<>();
    /** The wallpaper's main and second colours; 0 while the wallpaper gives none. */
    public int primaryColor;
    public int secondaryColor;
    private final Context context;

    private ColorExtractor(Context context) {
        this.context = context;
        readColors();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                WallpaperManager wallpaperManager = context.getSystemService(WallpaperManager.class);
                if (wallpaperManager != null) {
                    wallpaperManager.addOnColorsChangedListener((colors, which) -> notifyListeners(),
                            new Handler(Looper.getMainLooper()));
                }
            } catch (RuntimeException e) {
                // No wallpaper service to follow: the colours then never change.
            }
        }
    }

    public static ColorExtractor getInstance(Context context) {
        if (instance == null) {
            instance = new ColorExtractor(context.getApplicationContext());
        }
        return instance;
    }

    /** Reads the home screen wallpaper's colours (API 27 on). */
    private void readColors() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return;
        }
        try {
            WallpaperManager wallpaperManager = context.getSystemService(WallpaperManager.class);
            android.app.WallpaperColors colors = wallpaperManager == null ? null
                    : wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            primaryColor = colors == null ? 0 : colors.getPrimaryColor().toArgb();
            secondaryColor = colors == null || colors.getSecondaryColor() == null ? 0 : colors.getSecondaryColor().toArgb();
        } catch (RuntimeException e) {
            // No wallpaper service: the colours stay as they were.
        }
    }

    private void notifyListeners() {
        readColors();
        // A copy, as listeners may remove themselves while they are told.
        for (ExtractedColorsListener listener : new ArrayList<>(listeners)) {
            listener.onExtractedColorsChanged(this);
        }
    }

    /** Takes the news that the wallpaper colours changed. */
    public interface ExtractedColorsListener {
        void onExtractedColorsChanged(ColorExtractor extractor);
    }
}
