/*
 * Links the launcher workspace to a progress source and persists some flag bits to shared
 * preferences. setEnabled installs or removes this listener on the workspace and resets the
 * workspace progress. setScale forwards changed progress values once a state exists, and setIndex
 * stores masked flags when they change.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

public final class WorkspaceStateListener implements ProgressListener
{
    public final Launcher launcher;
    public Launcher.WorkspaceState currentState;
    public int persistentFlags;
    public boolean flagsChanged = false;
    public float progress;

    public android.animation.Animator animator;
    public boolean enabled = false;

    public WorkspaceStateListener(ProjektLauncher launcher) {
        this.launcher = launcher;
        // Reads the flags that setIndex saved in earlier runs, defaulting to 0; mode 0 opens a
        // private preferences file.
        this.persistentFlags = launcher.getSharedPreferences("projekt.launcher.device.prefs", 0).getInt("pref_persistent_flags", 0);
    }

    @Override
    public final void setIndex(int flags) {
        // only these flag bits are persisted
        flags &= 0x18;
        // Example: flags 0x1F are masked to 0x18 and written only if that differs from the stored
        // value. apply writes in the background, and flagsChanged stays true once set.
        if (flags != persistentFlags) {
            flagsChanged = true;
            persistentFlags = flags;
            launcher.getSharedPreferences("projekt.launcher.device.prefs", 0).edit().putInt("pref_persistent_flags", flags).apply();
        }
    }

    @Override
    public final void setScale(float progress) {
        // Nothing happens until setEnabled(true) has created a state, and a repeated value is
        // skipped. Reaching 0 also refreshes the back button.
        if (currentState != null && this.progress != progress) {
            Launcher.WorkspaceState workspaceState = (Launcher.WorkspaceState) currentState;
            Workspace workspace = workspaceState.getLauncher().workspace;
            if (workspace != null) {
                workspace.setProgress(progress);
            }
            if (progress == 0f) {
                OverviewStateUpdater.updateBackButton(launcher);
            }
            this.progress = progress;
        }
    }

    @Override
    public final void setEnabled(boolean value) {
        if (value != enabled) {
            enabled = value;
            // Enabling creates a fresh WorkspaceState and registers this as the workspace's
            // listener, while disabling sets the listener to null. Either way the workspace stops
            // animating and its progress returns to 0.
            WorkspaceStateListener listener = value ? this : null;
            Launcher launcher = this.launcher;
            if (listener != null) {
                listener.currentState = launcher.new WorkspaceState();
            }
            Workspace workspace = launcher.workspace;
            workspace.progressListener = listener;
            workspace.animating = false;
            workspace.setProgress(0.0f);
        }
    }
}
