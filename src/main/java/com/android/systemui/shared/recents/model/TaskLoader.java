package com.android.systemui.shared.recents.model;

/**
 * Compile-only: systemui's loader of recent tasks. The launcher is never the system's recents
 * provider, so no task is ever loaded for it.
 */
public interface TaskLoader {
    /** Receives loaded task data; declares nothing that the launcher overrides. */
    interface ResultCallback {
    }
}
