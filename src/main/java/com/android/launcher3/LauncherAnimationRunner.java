package com.android.launcher3;

import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

/**
 * Stand-in: builds the launcher side of a remote app-transition animation; compile-only, as the
 * launcher is never the system's recents provider, so no remote animation reaches it.
 */
public abstract class LauncherAnimationRunner implements RemoteAnimationRunner {

    /** Builds the animation of the given windows and hands it to result. */
    public abstract void onCreateAnimation(RemoteAnimationTargetCompat[] targets, AnimationResult result);
}
