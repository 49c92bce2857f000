package com.android.launcher3;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The launcher's request on its screen orientation: state 2 holds the current orientation (e.g.
 * while an item is dragged), any other state lets it follow the device.
 */
public final class TransitionState {
    private final Activity activity;
    public int requestedState;

    public TransitionState(Activity activity) {
        this.activity = activity;
    }

    /** Applies the requested state to the launcher's window. */
    public void apply() {
        activity.setRequestedOrientation(requestedState == 2 ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
