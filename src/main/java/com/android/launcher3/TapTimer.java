/*
 * Tracks an open tap window: start opens it and stamps the uptime, and expire closes it only once
 * 200 ms have passed.
 */
package com.android.launcher3;

import android.os.SystemClock;

public final class TapTimer {
    public boolean active;
    public long startTime;

    public final void start() {
        this.active = true;
        this.startTime = SystemClock.uptimeMillis();
    }

    public final void expire() {
        if (SystemClock.uptimeMillis() - this.startTime >= 200) {
            this.active = false;
        }
    }
}
