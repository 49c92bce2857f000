package com.android.launcher3;

import com.android.systemui.shared.recents.model.ThumbnailLoader;

/**
 * Stand-in: the callback that the recents thumbnail loader registers; compile-only, as this
 * launcher is never the system's recents provider, so no thumbnail is ever loaded.
 */
public final class LoaderCallback {
    /** The loader the callback belongs to. */
    public final ThumbnailLoader loader;

    public LoaderCallback(ThumbnailLoader loader) {
        this.loader = loader;
    }
}
