/*
 * Reuses objects through a stack of up to 256. acquire pops the most recently released one, or
 * returns null when empty. release drops the item once the pool is full.
 */
package com.android.launcher3;

public final class ObjectPool<T> {
    public int size;
    public final Object[] pool = new Object[256];

    public final T acquire() {
        if (size > 0) {
            int i = size - 1;
            Object[] objArr = pool;
            Object obj = objArr[i];
            objArr[i] = null;
            size--;
            return (T) obj;
        }
        return null;
    }

    public final void release(PoolItem component) {
        if (size < pool.length) {
            pool[size] = component;
            size++;
        }
    }
}
