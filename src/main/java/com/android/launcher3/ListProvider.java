/*
 * A shared provider whose value is resolved from the Component held by ProviderHolder's delegate.
 */
package com.android.launcher3;

import java.util.List;

public final class ListProvider implements ValueProvider {
    public static final ListProvider instance = new ListProvider();

    @Override
    public final Object getValue() {
        List list = ComponentList.items;
        // Resolution happens on every call, so nothing is cached here.
        return ((Component) ProviderHolder.instance.delegate.get()).resolve();
    }
}
