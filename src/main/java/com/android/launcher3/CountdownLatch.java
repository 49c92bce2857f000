package com.android.launcher3;

/** Counts the jobs still running on the worker thread; the last one to finish lowers its priority again. */
public final class CountdownLatch {
    public int count;
}
