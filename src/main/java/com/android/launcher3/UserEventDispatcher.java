package com.android.launcher3;

import android.util.Log;
import android.view.View;

/** Records the launcher's user actions (taps, swipes) in the debug log; nothing leaves the device. */
public class UserEventDispatcher {
    private static final String TAG = "UserEvent";

    /** Set once a user session has started; the elapsed times below count from its start. */
    public boolean sessionStarted;
    /** Uptime at which the current container (desktop, drawer...) was entered. */
    public long elapsedContainerMillis;
    /** Uptime at which the current session started. */
    public long elapsedSessionMillis;

    public void logUserEvent(View v, int action, int direction, int container) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + action + " direction=" + direction + " container=" + container
                    + " view=" + (v == null ? "none" : v.getClass().getSimpleName()));
        }
    }

    /** Logs the launch of the intent from the view (an icon, a widget). */
    public void dispatchLaunchEvent(View v, android.content.Intent intent) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "launch " + intent + " view=" + (v == null ? "none" : v.getClass().getSimpleName()));
        }
    }

    /** Logs a command (e.g. a home press) given in the container, on the page at pageIndex (-1: none). */
    public void logActionCommand(int command, int containerType, int pageIndex) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "command=" + command + " container=" + containerType + " page=" + pageIndex);
        }
    }

    /** Logs an action (e.g. a long press) in the container, on the page at pageIndex. */
    public void logEvent(int action, int direction, int containerType, int pageIndex) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + action + " direction=" + direction + " container=" + containerType + " page=" + pageIndex);
        }
    }

    /** Logs a long press (action) in the container, on the page at pageIndex. */
    public void logLongPressEvent(int action, int direction, int containerType, int pageIndex) {
        logEvent(action, direction, containerType, pageIndex);
    }

    /** Logs an action on the item at index that opens the given component, e.g. a dismissed task. */
    public void logEvent(int action, int direction, int index, ComponentKey key) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + action + " direction=" + direction + " index=" + index + " component=" + key);
        }
    }

    /** Logs an action (e.g. a tap) on a view, in the container, on the page at pageIndex (-1: none). */
    public void logActionOnView(View v, int action, int containerType, int pageIndex) {
        logUserEvent(v, action, pageIndex, containerType);
    }
}
