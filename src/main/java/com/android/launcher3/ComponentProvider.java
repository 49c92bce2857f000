/*
 * Supplier whose get() builds a new ComponentRegistry on every call; Holder keeps one shared
 * provider.
 */
package com.android.launcher3;

public final class ComponentProvider implements Supplier {

    @Override
    public final Object get() {
        return new ComponentRegistry();
    }

    /**
     * Static holder, so the shared provider is only created when Holder is first touched.
     */
    public static final class Holder {
        public static final ComponentProvider INSTANCE = new ComponentProvider();
    }
}
