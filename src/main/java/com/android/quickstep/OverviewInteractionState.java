package com.android.quickstep;

import android.content.Context;

/**
 * Stand-in: the launcher's link to the system's recents and navigation bar. This launcher is never
 * the recents provider, so no system UI listens; it only keeps the back button alpha asked for.
 */
public final class OverviewInteractionState {
    private static OverviewInteractionState instance;
    private float backButtonAlpha = 1f;

    public static synchronized OverviewInteractionState getInstance(Context context) {
        if (instance == null) {
            instance = new OverviewInteractionState();
        }
        return instance;
    }

    /** Asks the navigation bar to show the back button at the alpha (0 hidden, 1 shown). */
    public void setBackButtonAlpha(float alpha, boolean animate) {
        backButtonAlpha = alpha;
    }

    /** Whether the system's swipe-up navigation drives the overview; never, as no system UI talks to this launcher. */
    public boolean isSwipeUpGestureEnabled() {
        return false;
    }

    public float getBackButtonAlpha() {
        return backButtonAlpha;
    }
}
