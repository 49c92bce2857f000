package com.android.launcher3;

/**
 * Stand-in: systemui's thumbnail of a recent task; compile-only, as this launcher is never the
 * system's recents provider, so no thumbnail is ever loaded.
 */
public final class ThumbnailData {
}
