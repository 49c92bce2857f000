/*
 * Shared provider whose filter is the value produced by the factory held in ComponentList.items.
 */
package com.android.launcher3;

import java.util.List;

public final class ItemSupplier implements ValueProvider {
    public static final ItemSupplier INSTANCE = new ItemSupplier();

    @Override
    public final Object getFilter() {
        List entries = ItemRegistry.ENTRIES;
        return ((ItemFactory) ComponentList.items.factory.getValue()).getValue();
    }
}
