/*
 * Holds a parent coroutine context and two arrays of equal length, values and presenter slots,
 * sized by the constructor argument; count starts at zero.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;

public final class SlotTable {
    public final ItemPresenter<Object>[] slots;
    public int count;
    public final CoroutineContext parent;
    public final Object[] values;

    public SlotTable(CoroutineContext coroutineContext, int i) {
        parent = coroutineContext;
        values = new Object[i];
        slots = new ItemPresenter[i];
    }
}
