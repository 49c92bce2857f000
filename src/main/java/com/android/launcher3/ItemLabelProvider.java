package com.android.launcher3;

/**
 * Helper interface to get name of an item
 */
public interface ItemLabelProvider<T> {

    /**
     * Returns the display name for the given holder.
     */
    String label(T itemInfo);
}
