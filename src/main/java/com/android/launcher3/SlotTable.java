package com.android.launcher3;

public final class SlotTable {
    public final ItemPresenter<Object>[] slots;
    public int count;
    public final ImgJeKn7jSGEWBp0ZjYVS parent;
    public final Object[] values;

    /**
     * The values and slots arrays both get length i and never grow.
     */
    public SlotTable(ImgJeKn7jSGEWBp0ZjYVS coroutineContext, int i) {
        parent = coroutineContext;
        values = new Object[i];
        slots = new ItemPresenter[i];
    }
}
