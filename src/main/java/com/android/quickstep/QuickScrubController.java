package com.android.quickstep;

/** Stand-in for the recents quick-scrub controller: this launcher is never the system's recents provider, so no quick scrub runs. */
public final class QuickScrubController {
    public void onFinishedTransitionToQuickScrub() {
    }

    public void cancelActiveQuickscrub() {
    }

    public static void snapToTask(QuickScrubController controller, int index) {
    }
}
