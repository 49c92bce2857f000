package com.android.systemui.shared.recents.model;

import android.graphics.drawable.Drawable;

import com.android.launcher3.ThumbnailData;

/**
 * Stand-in: systemui's recent task as its thumbnail loader sees it; compile-only, as this launcher
 * is never the system's recents provider, so no task is ever loaded for it.
 */
public final class RecentTask {
    public ThumbnailData thumbnail;
    public Drawable icon;

    /** Keeps the loaded thumbnail and icon. */
    public void notifyDataLoaded(ThumbnailData thumbnailData, Drawable icon) {
        this.thumbnail = thumbnailData;
        this.icon = icon;
    }
}
