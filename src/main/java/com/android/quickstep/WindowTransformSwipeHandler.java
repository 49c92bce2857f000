package com.android.quickstep;

/**
 * Stand-in: quickstep's handler that moves the app window with a swipe-up gesture; compile-only,
 * as this launcher is never the recents provider, so no gesture is ever handed to it.
 */
public final class WindowTransformSwipeHandler {
}
