package com.android.launcher3;

/**
 * Holds the state of the add-icon-to-home handling of committed install sessions; the process
 * initializer reads it so that it is set up before the add-icon preference is.
 */
public final class SessionCommitReceiver {
    public static int state;
}
