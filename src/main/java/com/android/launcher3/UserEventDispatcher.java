package com.android.launcher3;

import android.util.Log;
import android.view.View;

/** Records the launcher's user actions (taps, swipes) in the debug log; nothing leaves the device. */
public final class UserEventDispatcher {
    private static final String TAG = "UserEvent";

    public void logUserEvent(View v, int action, int direction, int container) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + action + " direction=" + direction + " container=" + container
                    + " view=" + (v == null ? "none" : v.getClass().getSimpleName()));
        }
    }

    /** Logs an action on the item at index that opens the given component, e.g. a dismissed task. */
    public void logEvent(int action, int direction, int index, ComponentKey key) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + action + " direction=" + direction + " index=" + index + " component=" + key);
        }
    }
}
