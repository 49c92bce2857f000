package com.android.quickstep;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in: quickstep's consumer of a swipe-up that starts over another app; compile-only, as this
 * launcher is never the recents provider, so none is ever fed touches.
 */
public final class OtherActivityTouchConsumer implements TouchConsumer {

    /** Hands the gesture to the swipe handler; with no recents animation here, it only releases whoever waits for the first frame. */
    public static void setupSwipeHandler(OtherActivityTouchConsumer consumer, CountDownLatch drawnLatch,
            WindowTransformSwipeHandler handler) {
        drawnLatch.countDown();
    }
}
