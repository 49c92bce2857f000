/*
 * Updates a scrim view's wallpaper scroll position when run. It takes the target progress, or a
 * centered 0.5 when a preference is off, and clamps it to 0 through 1. It then shifts the dock
 * shadow and drawer blur drawables sideways to match and redraws the view.
 */
package com.android.launcher3;

import projekt.launcher.views.BlurDrawable;
import projekt.launcher.views.CustomScrimView;

public final class WallpaperScrimUpdater implements Runnable {
    public final ScrimViewHolder owner;
    public final float targetProgress;

    public WallpaperScrimUpdater(ScrimViewHolder holder, float f) {
        this.owner = holder;
        this.targetProgress = f;
    }

    @Override
    public final void run() {
        CustomScrimView customScrimView = this.owner.scrimView;
        float f;
        if (customScrimView.launcherPrefs.prefs.getBoolean("key_scroll_wallpaper", false)) {
            f = this.targetProgress;
        } else {
            // With wallpaper scrolling off, the position stays centered whatever progress was
            // requested.
            f = 0.5f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        // A negative value or NaN gives 0, because the comparison fails for both.
        customScrimView.scrollProgress = !(0.0f < f) ? 0.0f : f;
        BlurDrawable blurDrawable = customScrimView.dockShadow;
        // A bitmapWidth of zero or less skips the shift until a bitmap size is known.
        if (blurDrawable != null && customScrimView.bitmapWidth > 0) {
            // The range is the padded content width minus the bitmap width, and it is negative
            // when the bitmap is wider: width 1080 with no padding and bitmap 1440 gives -360, so
            // progress 0.5 gives offset 180.
            float scrollRange = (float) (customScrimView.getWidth() - customScrimView.getPaddingLeft() - customScrimView.getPaddingRight()) - customScrimView.bitmapWidth;
            BlurDrawable current = customScrimView.dockShadow;
            if (current != null) {
                float offset = -(customScrimView.scrollProgress * scrollRange) + 0.0f;
                // The drawable is invalidated only when the offset actually changes.
                if (current.offsetX != offset) {
                    current.offsetX = offset;
                    current.invalidateSelf();
                    if (current.dirty) {
                        current.dirty = false;
                        current.invalidateSelf();
                    }
                }
            }
        }
        BlurDrawable blurDrawable2 = customScrimView.drawerBlur;
        // The drawer blur gets the same offset calculation as the dock shadow.
        if (blurDrawable2 != null && customScrimView.bitmapWidth > 0) {
            float scrollRange = (float) (customScrimView.getWidth() - customScrimView.getPaddingLeft() - customScrimView.getPaddingRight()) - customScrimView.bitmapWidth;
            BlurDrawable current = customScrimView.drawerBlur;
            if (current != null) {
                float offset = -(customScrimView.scrollProgress * scrollRange) + 0.0f;
                if (current.offsetX != offset) {
                    current.offsetX = offset;
                    current.invalidateSelf();
                    if (current.dirty) {
                        current.dirty = false;
                        current.invalidateSelf();
                    }
                }
            }
        }
        // The view itself is invalidated on every run, even when neither drawable moved.
        customScrimView.invalidate();
    }
}
