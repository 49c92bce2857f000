package com.android.launcher3;

import android.os.Bundle;

/**
 * Stand-in for the launcher's link to the Google feed app (the -1 screen). The feed app is not on
 * this machine: the link never binds, so it has no client, reports no service version, stays
 * unconnected and the page stays closed. It keeps the flags and extras it would hand the feed.
 */
public final class FeedState {
    /** Version of the bound feed service; -1 while none is bound, which is always here. */
    public static int version = -1;

    /** Told of the feed's scroll and state while a feed is attached. */
    public final WorkspaceStateListener callbacks;
    /** The bound feed service, or null while none is bound. */
    public IDrawerOverlayService client;
    /** True once the feed attached to the launcher's window. */
    public boolean connected;
    /** The feed options: bit 0 is the feed switched on (pref_enable_minus_one). */
    public int flags;
    /** The launcher's look the feed follows: is_background_dark and the colour hints. */
    public Bundle extras = new Bundle();

    public FeedState(Launcher launcher, WorkspaceStateListener callbacks) {
        this.callbacks = callbacks;
        // the feed service comes through the launcher's overlay client, which binds none here
        this.client = launcher instanceof projekt.launcher.ProjektLauncher
                ? ((projekt.launcher.ProjektLauncher) launcher).launcherDelegate.client.overlayService : null;
    }

    /**
     * Hands the flags and extras to the bound feed service. The feed's own interface is not here,
     * so nothing is sent: with no service bound they are only kept.
     */
    public void sync() {
        connected = client != null && connected;
    }
}
