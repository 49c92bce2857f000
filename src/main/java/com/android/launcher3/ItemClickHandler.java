package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// The click action of a row kind that sets none: a click does nothing.
public final class ItemClickHandler implements Function2<Integer, Object, Unit> {
    public static final ItemClickHandler INSTANCE = new ItemClickHandler();

    @Override
    public Unit invoke(Integer position, Object item) {
        return Unit.INSTANCE;
    }
}
