package com.android.launcher3;

import android.os.StrictMode;

/** The priority and strict-mode policy that work handed to a background thread runs with. */
public final class ThreadPolicyHolder {
    /** A Process.THREAD_PRIORITY_* value. */
    public final int priority;
    /** The policy to set; null keeps the thread's own. */
    public final StrictMode.ThreadPolicy policy;

    public ThreadPolicyHolder(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
