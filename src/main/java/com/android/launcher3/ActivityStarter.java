package com.android.launcher3;

/**
 * An activity that opens the launcher's items and can hold an activity start back until it is
 * able to run it; the posted runnables call the static entry points.
 */
public interface ActivityStarter {

    /** Runs the start held back while the activity could not start anything, if there is one. */
    void startPendingActivity();

    /** Runs the start that was put off to a later frame, if there is one. */
    void startDeferredActivity();

    static void startPending(ActivityStarter starter) {
        starter.startPendingActivity();
    }

    static void startDeferred(ActivityStarter starter) {
        starter.startDeferredActivity();
    }
}
