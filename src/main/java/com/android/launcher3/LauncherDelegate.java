package com.android.launcher3;

/** The launcher's link to the Google feed overlay: holds its overlay client. */
public final class LauncherDelegate {
    public final OverlayClient client;

    public LauncherDelegate(Launcher launcher) {
        this.client = new OverlayClient(launcher);
    }
}
