package com.android.launcher3;

/** Holds a non-null target together with an index. */
public final class ItemRef {
    public final ItemTarget target;
    public final int index;

    public ItemRef(ItemTarget target, int index) {
        // A null target is rejected at construction; index is not range-checked.
        Checks.checkNotNull(target);
        this.target = target;
        this.index = index;
    }
}
