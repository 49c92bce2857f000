/*
 * Marks in shared preferences that the user has reached the apps view, then unregisters itself. It
 * is a StateManager listener, and only onStateTransition does any work. Which state counts depends
 * on whether the swipe-up gesture is on and the touch service is connected.
 */
package com.android.launcher3;

import com.android.quickstep.OverviewInteractionState;
import com.android.quickstep.TouchInteractionService;

public final class AppsViewShownListener implements StateManager.Listener {
    public final Launcher launcher;

    @Override
    public final void onStateFinished() {
    }

    public AppsViewShownListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onStateStarted(LauncherState launcherState) {
    }

    @Override
    public final void onStateTransition(LauncherState launcherState) {
        Launcher launcher = this.launcher;
        // With swipe-up active, only a move to ALL_APPS counts; otherwise the target must be
        // OVERVIEW while the manager's current state is NORMAL.
        boolean z = OverviewInteractionState.getInstance(launcher).isSwipeUpGestureEnabled() && TouchInteractionService.isConnected();
        LauncherState currentState = launcher.stateManager.state;
        // Records once that the apps view was reached, then stops listening.
        if ((z && launcherState == LauncherState.ALL_APPS) || (!z && launcherState == LauncherState.OVERVIEW && currentState == LauncherState.NORMAL)) {
            launcher.prefs.edit().putBoolean("launcher.apps_view_shown", true).apply();
            launcher.stateManager.listeners.remove(this);
        }
    }
}
