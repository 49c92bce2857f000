package com.android.launcher3;

/**
 * Stand-in: the system's runner of a remote app-transition animation; compile-only, as the
 * launcher is never the system's recents provider, so no remote animation reaches it.
 */
public interface RemoteAnimationRunner {

    /** What a runner hands back for the animation it built. */
    final class AnimationResult {
    }
}
