/*
 * Static wrappers that post a Runnable as a Choreographer callback with no token and fetch the
 * SurfaceFlinger Choreographer.
 */
package com.android.launcher3;

import android.view.Choreographer;

public final class ChoreographerUtils {
    public static void postCallback(Choreographer choreographer, Runnable runnable) {
        choreographer.postCallback(0, runnable, null);
    }

    public static Choreographer getSfInstance() {
        return Choreographer.getSfInstance();
    }
}
