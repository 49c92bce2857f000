package com.android.launcher3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the work sessions that have begun and not yet ended. */
public final class SessionTracker {
    public static final AtomicInteger activeSessions = new AtomicInteger();

    /** One session: it begins when made and ends once, however often endSession() is called. */
    public static final class Session {
        private final AtomicBoolean ended = new AtomicBoolean();

        public Session() {
            activeSessions.incrementAndGet();
        }

        public void endSession() {
            if (ended.compareAndSet(false, true)) {
                activeSessions.decrementAndGet();
            }
        }
    }
}
