/*
 * Shared supplier whose value is the count reported by the current shell config instance, cast to
 * int.
 */
package com.android.launcher3;

import java.util.List;

public final class DefaultIntSupplier implements ValueProvider {
    public static final DefaultIntSupplier INSTANCE = new DefaultIntSupplier();

    @Override
    public final Object getValue() {
        List list = ComponentList.components;
        return (int) ShellConfigProvider.instance.get().count();
    }
}
