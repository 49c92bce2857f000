package com.android.systemui.shared.system;

/**
 * Compile-only: a window that a remote app-transition animation moves. The launcher is never the
 * system's recents provider, so it never receives one.
 */
public interface RemoteAnimationTargetCompat {
    void setAlpha(float alpha);
}
