package com.android.launcher3.compatuioverrides.dynamicui;

import android.os.IBinder;

/**
 * Stand-in: sets the alpha of a window's surface, named by its token. The system's surface call this
 * stands for is not public API, so it only keeps the last alpha asked for a shown window.
 */
public final class AlphaUpdater {
    public float alpha = 1f;

    public void update(IBinder windowToken, float alpha) {
        if (windowToken != null) {
            this.alpha = alpha;
        }
    }
}
