package com.android.launcher3;

// One kind of row of a list set up through a StableIdRegistry: the class name of the items it shows, which is also its id.
public class StableItem<IT> {
    public final StableIdRegistry registry;
    public final String id;

    public StableItem(StableIdRegistry registry, String itemClassName) {
        this.registry = registry;
        this.id = itemClassName;
    }
}
