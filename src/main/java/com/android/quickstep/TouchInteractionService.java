package com.android.quickstep;

/** The system's recents touch service; this launcher is never the recents provider, so it is never connected. */
public final class TouchInteractionService {

    public static boolean isConnected() {
        return false;
    }
}
