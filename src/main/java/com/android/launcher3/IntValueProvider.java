/*
 * Supplies, on each getValue call, the count from the object behind ServiceLocator.target,
 * narrowed to int and boxed as an Integer.
 */
package com.android.launcher3;

import java.util.List;

public final class IntValueProvider implements ValueProvider {
    public static final IntValueProvider INSTANCE = new IntValueProvider();

    @Override
    public final Object getValue() {
        List list = ComponentList.getValue;
        return (int)ServiceLocator.target.getValue().getCount();
    }
}
