/*
 * Holds a map from lookup keys to item values, with a shared empty instance and a volatile static
 * slot for the current instance. getItem wraps the key and flag in an ItemLookupKey and returns
 * the matching value, or null when nothing matches.
 */
package com.android.launcher3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ItemMapHolder {
    public static volatile ItemMapHolder sInstance;
    public static final ItemMapHolder EMPTY_INSTANCE = new ItemMapHolder(0);

    public final Map map;

    public ItemMapHolder() {
        this.map = new HashMap();
    }

    public ItemMapHolder(int i) {
        // Collections.emptyMap is immutable, so EMPTY_INSTANCE answers every lookup with null.
        this.map = Collections.emptyMap();
    }

    public final ItemValue getItem(ItemKey key, int flag) {
        return (ItemValue) map.get(new ItemLookupKey(flag, key));
    }
}
