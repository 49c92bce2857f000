package com.android.systemui.shared.recents.model;

import java.util.ArrayList;

/**
 * Stand-in: systemui's loader of recent-task thumbnails; compile-only, as this launcher is never
 * the system's recents provider, so there is nothing to load.
 */
public final class ThumbnailLoader {
    /** While set, loading waits. */
    public boolean paused;
    /** Set while a load was asked for and has not been started yet. */
    public boolean loadPending;
    /** Tasks waiting for a thumbnail; its monitor guards loadingTasks too. */
    public final ArrayList<RecentTask> loadQueue = new ArrayList<>();
    /** Tasks whose thumbnail is being loaded. */
    public final ArrayList<RecentTask> loadingTasks = new ArrayList<>();
    /** Tasks on screen, the only ones told of a loaded thumbnail. */
    public final ArrayList<RecentTask> visibleTasks = new ArrayList<>();

    /** Starts or stops loading as the visible tasks need; there are no tasks here. */
    public void updateLoading() {
    }

    /** Loads the thumbnails of the queued tasks of one loader. */
    public static final class LoadRunnable {
        public final ThumbnailLoader loader;

        public LoadRunnable(ThumbnailLoader loader) {
            this.loader = loader;
        }
    }
}
