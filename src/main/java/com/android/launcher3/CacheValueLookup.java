/*
 * Looks up a name through a ConfigStore. After the store's readiness check, an unknown name gives
 * null. A known name first has its config loaded or applied, then its CacheEntry is read from the
 * store's entry cache. The constructor passes 20 to BoundedCache and keeps the store.
 */
package com.android.launcher3;

import java.util.LinkedHashMap;

public final class CacheValueLookup extends BoundedCache {
    public final ConfigStore cache;

    @Override
    public final Object get(Object obj) {
        String name = (String) obj;
        AnalyticsUtil.checkNotEmpty(name);
        ConfigStore store = this.cache;
        store.checkReady();
        AnalyticsUtil.checkNotEmpty(name);
        if (store.isKnown(name)) {
            // An entry that is absent or null makes the store load the config. A non-null pending
            // config is applied directly instead.
            if (!store.pendingConfigs.containsKey(name) || store.pendingConfigs.getOrDefault(name, null) == null) {
                store.loadConfig(name);
            } else {
                store.applyConfig(name, (com.google.android.gms.internal.measurement.MU85baY2JTPBtGoI9cB0rbw) store.pendingConfigs.getOrDefault(name, null));
            }
            BoundedCache entryCache = store.entryCache;
            synchronized (entryCache) {
                // The entry map is copied while holding the cache's lock, so the lookup below
                // reads a snapshot rather than the shared map.
                obj = new LinkedHashMap(entryCache.map);
            }
            return (CacheEntry) ((LinkedHashMap) obj).get(name);
        }
        return null;
    }

    public CacheValueLookup(ConfigStore store) {
        super(20);
        this.cache = store;
    }
}
