package com.android.launcher3;

import java.util.List;

/**
 * Stateless, so share INSTANCE.
 */
public final class UnitListProvider implements AssetBatch {
    public static final UnitListProvider INSTANCE = new UnitListProvider();

    @Override
    public final Object getCastedInstance() {
        // Reading the static field makes sure ListRegistry is initialized first.
        List list = ListRegistry.entries;
        // Fetched from the runner singleton on every call and never cached here.
        return LocalAddeddResourcesRunner.Companion.getInstance().getDistrictCylinders();
    }
}
