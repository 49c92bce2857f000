package com.android.launcher3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Assigns increasing stable ids to items and keeps the mappings between
 * those ids, the item positions and the items.
 */
public final class StableIdRegistry {

    public final StableIdMaps idMaps = new StableIdMaps();
    public final ObjectFactory factory = ObjectFactory.INSTANCE;
    public FolderItemList<?> listener;
    public View view;

    public StableIdRegistry(RecyclerView view) {
    }

    /**
     * Records position i under a new stable id; positions maps that id to i, ids maps the
     * unwrapped item's id to it, and items keeps the item as passed.
     */
    public final void addItem(int i, StableItem item) {
        StableIdMaps maps = this.idMaps;
        StableItem unwrapped = ItemUnwrapper.unwrap(item);
        Map positions = (Map) maps.positions;
        Set keys = positions.keySet();
        // The next id is one above the highest id in use
        Integer maxId = CollectionsKt.maxOrNull((Iterable<Integer>) keys);
        int id;
        if (maxId != null) {
            id = maxId;
        } else {
            id = 0;
        }
        // With no ids in use the first id is 1; with ids {1, 4} in use the next is 5.
        id++;
        positions.put(id, i);
        ((Map) maps.ids).put(unwrapped.id, id);
        ((Map) maps.items).put(id, item);
    }
}
