package com.android.launcher3;

import android.view.View;

/** Redraws the desktop and the placed item's view once its preview is drawn; a detached view is left alone. */
public final class PreviewRefreshRunnable implements Runnable {
    private final Launcher launcher;
    private final View view;

    public PreviewRefreshRunnable(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isAttachedToWindow()) {
            launcher.workspace.invalidate();
            view.invalidate();
        }
    }
}
