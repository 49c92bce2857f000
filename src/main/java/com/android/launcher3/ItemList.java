/*
 * Unsorted list preset with a TypedItem(2), a divider, then a TypedItem(1).
 */
package com.android.launcher3;

public final class ItemList extends ItemArrayList {

    public ItemList() {
        this.sorted = false;
        add(new TypedItem(2));
        add(new DividerItem());
        add(new TypedItem(1));
    }
}
