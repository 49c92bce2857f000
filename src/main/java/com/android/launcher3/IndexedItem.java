/*
 * Contract for an item that binds a view holder and tracks its index.
 */
package com.android.launcher3;

public interface IndexedItem {
    void bindView(ItemList.ViewHolder holder);

    HolderRef<?> getHolder();

    int getIndex();

    void setIndex(int index);
}
