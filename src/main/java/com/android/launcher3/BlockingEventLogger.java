/*
 * Makes an analytics log call blocking. logEvent arms a one-shot latch, logs through the wrapped
 * logger and waits, and onEvent, called by the analytics listener, releases the latch. The lock
 * lets only one logEvent wait at a time, and the volatile latch lets onEvent on another thread see
 * it.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Logs an event and waits, at most TIMEOUT units, until analytics reports an "_ae" event back through onEvent. */
public final class BlockingEventLogger implements AnalyticsListener.EventReceiver {
    public static final int TIMEOUT = 500;

    public final OriginEventLogger logger;
    public final TimeUnit timeUnit;
    private final Object lock = new Object();
    private volatile CountDownLatch latch;

    public BlockingEventLogger(OriginEventLogger logger, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeUnit = timeUnit;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (lock) {
            // A fresh latch is made before logging, so a reply arriving during the logger call
            // still counts down this wait.
            latch = new CountDownLatch(1);
            logger.logEvent(name, params);
            try {
                if (!latch.await(TIMEOUT, timeUnit)) {
                    Log.w("FirebaseCrashlytics", "Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.");
            }
            // Cleared after the wait, so an "_ae" event arriving outside any wait counts down
            // nothing.
            latch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch current = latch;
        // Other event names, and events that come when no wait is in progress, are ignored.
        if (current != null && "_ae".equals(name)) {
            current.countDown();
        }
    }
}
