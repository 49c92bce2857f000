/*
 * Holds tracking state: a CompactArray of pending entries built with argument 0, a closed flag
 * starting false, and a HashMap of callbacks.
 */
package com.android.launcher3;

import java.util.HashMap;

public final class PendingTracker {
    public final HashMap callbacks;
    public boolean closed;
    public final CompactArray pending;

    public interface CompletionCallback {
        void onComplete();
    }

    public PendingTracker() {
        CompactArray compactArray = new CompactArray(0);
        this.pending = compactArray;
        this.closed = false;
        this.callbacks = new HashMap();
    }
}
