package com.android.launcher3;

import android.content.Context;
import android.util.LongSparseArray;

import java.util.List;

// The launcher's items in memory, by id, kept in step with the launcher database.
public final class ItemStore {
    public final LongSparseArray<ItemInfo> itemsById = new LongSparseArray<>();
    /** The widgets the installed packages offer. */
    public final WidgetsModel widgetsModel = new WidgetsModel();

    /** Forgets the items, e.g. after they were deleted from the database. */
    public final void removeItems(Context context, List<ItemInfo> items) {
        for (ItemInfo item : items) {
            itemsById.remove(item.id);
        }
    }
}
