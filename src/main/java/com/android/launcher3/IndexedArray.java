package com.android.launcher3;

/**
 * Pairs an index with an item array. The array is stored as given, not copied.
 */
public final class IndexedArray {
    public final int index;
    public final IndexedItem[] items;

    /**
     * IndexedArray constructor
     * @param index index
     * @param items items
     */
    @Deprecated
    public IndexedArray(int index, IndexedItem[] items) {
        this.index = index;
        this.items = items;
    }
}
