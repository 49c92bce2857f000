package com.android.launcher3;

import android.view.ViewConfiguration;

/** Follows the taps of a two-finger double tap; DeferredAction kind 8 runs its action for the tracker's launcher. */
public final class TapTracker extends GestureListenerHost.Listener {
    /** Longest time, in ms, from the first down to the last up of both taps. */
    public static final int DOUBLE_TAP_TIMEOUT = 2 * ViewConfiguration.getDoubleTapTimeout();

    /** Down time of the first tap; 0 while no double tap is pending. */
    public long downTime;
    /** Whether the first tap's last finger has been lifted. */
    public boolean firstUpSeen;
    /** Lifts of a second finger seen while two were down; a double tap has two. */
    public int pointerUpCount;
}
