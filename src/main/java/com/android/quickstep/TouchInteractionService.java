package com.android.quickstep;

import android.view.VelocityTracker;

/** The system's recents touch service; this launcher is never the recents provider, so it is never connected. */
public final class TouchInteractionService {

    public static boolean isConnected() {
        return false;
    }

    /** Never connected, so there is no recents setup to finish. */
    public static void runDeferredInit(TouchInteractionService service) {
    }

    /** Never connected, so no recents gesture is set up for the kind; the current consumer keeps the touches. */
    public static TouchConsumer createConsumer(TouchInteractionService service, int kind, TouchConsumer consumer, VelocityTracker velocityTracker) {
        return consumer;
    }
}
