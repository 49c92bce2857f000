package com.android.launcher3;

// Gives the concrete definition behind a list row definition; every row definition is a StableItem.
public final class ItemUnwrapper {

    private ItemUnwrapper() {
    }

    public static <IT> StableItem<IT> unwrap(StableItem<IT> item) {
        return item;
    }
}
