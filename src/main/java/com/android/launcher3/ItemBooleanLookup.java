package com.android.launcher3;

import android.content.ComponentName;

public final class ItemBooleanLookup extends LauncherInterface {
    public final Boolean defaultValue;
    public final LongKeyMap store;

    public ItemBooleanLookup(LongKeyMap store, Boolean defaultValue) {
        this.store = store;
        this.defaultValue = defaultValue;
    }

    @Override
    public final boolean matchesComponent(ItemInfo info, ComponentName cn) {
        // Only info.id decides the result and cn is ignored. A null value unboxes to a
        // NullPointerException.
        return (Boolean) this.store.get(info.id, this.defaultValue);
    }
}
