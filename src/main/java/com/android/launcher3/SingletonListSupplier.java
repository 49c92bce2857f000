package com.android.launcher3;

import java.util.List;

public final class SingletonListSupplier implements ValueProvider {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final SingletonListSupplier INSTANCE = new SingletonListSupplier();

    @Override
    public final Object getValue() {
        // Reading the field makes sure ComponentList is initialized first.
        List list = ComponentList.items;
        return ServiceHolder2.instance.getService().warmUp();
    }
}
