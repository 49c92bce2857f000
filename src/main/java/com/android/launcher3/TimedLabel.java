/*
 * Pairs a label with the elapsed-realtime clock reading taken at construction, after
 * argChecks.getValue() has run.
 */
package com.android.launcher3;

import android.os.SystemClock;

public final class TimedLabel {
    public final String label;
    public final long startTime;

    public TimedLabel(ArgChecks argChecks, String label) {
        this.label = label;
        argChecks.getValue();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
