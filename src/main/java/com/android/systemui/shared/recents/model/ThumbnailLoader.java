package com.android.systemui.shared.recents.model;

/**
 * Stand-in: systemui's loader of recent-task thumbnails; compile-only, as this launcher is never
 * the system's recents provider, so there is nothing to load.
 */
public final class ThumbnailLoader {
    /** While set, loading waits. */
    public boolean paused;
    /** Set while a load was asked for and has not been started yet. */
    public boolean loadPending;

    /** Starts or stops loading as the visible tasks need; there are no tasks here. */
    public void updateLoading() {
    }
}
