package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// The click action of a checkable row: toggles the row's selection in the list the rows are bound from.
public final class ItemFilterWrapper implements Function2<Integer, Object, Unit> {
    public final SelectionList<Object> source;

    public ItemFilterWrapper(SelectionList<Object> source) {
        this.source = source;
    }

    @Override
    public Unit invoke(Integer position, Object item) {
        source.isSupportedFlag(position);
        return Unit.INSTANCE;
    }
}
