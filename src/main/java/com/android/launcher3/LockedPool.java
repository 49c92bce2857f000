/*
 * An object pool holding at most 12 released instances, whose `acquire` and `release` each run
 * while holding `lock`, so concurrent callers are serialized.
 */
package com.android.launcher3;

import androidx.core.util.Pools;

public final class LockedPool<T> extends Pools.SimplePool<T> {

    public final Object lock = new Object();

    public LockedPool() {
        super(12);
    }

    @Override
    public final T acquire() {
        synchronized (this.lock) {
            T acquired = super.acquire();
            return acquired;
        }
    }

    @Override
    public final boolean release(T item) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(item);
        }
        return released;
    }
}
