package com.android.quickstep;

import android.view.VelocityTracker;

/** A touch consumer chosen only once the gesture's direction is known; compile-only: this launcher is never the recents provider, so it never runs. */
public interface DeferredTouchConsumer extends TouchConsumer {

    /** Makes the consumer that takes over the gesture. */
    interface DeferredTouchProvider {
        TouchConsumer createTouchConsumer(VelocityTracker velocityTracker);
    }
}
