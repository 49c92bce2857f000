package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * Stand-in for the controller of the Google feed page's theme. The feed app is not on this
 * machine, so there is no page to theme: it only keeps the launcher it belongs to.
 */
public final class FeedController {
    public final ProjektLauncher launcher;

    public FeedController(ProjektLauncher launcher) {
        this.launcher = launcher;
    }
}
