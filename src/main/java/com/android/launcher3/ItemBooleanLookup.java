/*
 * Answers matchesComponent from a table of Boolean values keyed by ItemInfo id, ignoring the
 * ComponentName. Any id missing from the store yields defaultValue.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.util.LongSparseArray;

public final class ItemBooleanLookup extends LauncherInterface {
    public final Boolean defaultValue;
    public final LongSparseArray store;

    public ItemBooleanLookup(LongSparseArray store, Boolean defaultValue) {
        this.store = store;
        this.defaultValue = defaultValue;
    }

    @Override
    public final boolean matchesComponent(ItemInfo info, ComponentName cn) {
        return (Boolean) this.store.get(info.id, this.defaultValue);
    }
}
