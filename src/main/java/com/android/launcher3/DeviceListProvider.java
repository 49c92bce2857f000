/*
 * Singleton provider whose getValue returns, on each call, the item from the holder supplied by
 * the shared item provider.
 */
package com.android.launcher3;

import java.util.List;

public final class DeviceListProvider implements ValueProvider {
    public static final DeviceListProvider INSTANCE = new DeviceListProvider();

    @Override // com.android.launcher3.ValueProvider
    public final Object getValue() {
        List items = ComponentList.items;
        return ((ItemHolder) Dependencies.shared.itemProvider.getValue()).getItem();
    }
}
