package com.android.quickstep;

/**
 * Stand-in for the system's recents touch-event queue: this launcher is never the recents
 * provider, so no events are ever queued and handling the queue does nothing.
 */
public final class MotionEventQueue {
    public static void handleQueue(MotionEventQueue queue) {
    }
}
