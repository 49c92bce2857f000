package com.android.launcher3;

import java.util.HashMap;

// The maps of a StableIdRegistry: stable id to position, item id to stable id, and stable id to item.
public final class StableIdMaps {
    public final HashMap<Integer, Integer> positions = new HashMap<>();
    public final HashMap<String, Integer> ids = new HashMap<>();
    public final HashMap<Integer, StableItem> items = new HashMap<>();
}
