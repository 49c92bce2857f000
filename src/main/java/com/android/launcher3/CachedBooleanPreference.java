/*
 * Lazily caches one boolean from the provider's shared preferences: the first read loads it,
 * falling back to the default when the key is absent, and later reads return the cached copy,
 * while writes update both storage and cache.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

public final class CachedBooleanPreference {
    public boolean cachedValue;
    public final boolean defaultValue;
    public final String key;
    public boolean loaded;
    public final SharedPreferencesProvider prefs;

    public CachedBooleanPreference(SharedPreferencesProvider sharedPreferencesProvider, String str, boolean bl) {
        prefs = sharedPreferencesProvider;
        AnalyticsUtil.requireKey(str);
        key = str;
        defaultValue = bl;
    }

    public final void setValue(boolean bl) {
        SharedPreferences.Editor editor = prefs.getPreferences().edit();
        editor.putBoolean(key, bl);
        // apply saves asynchronously, so the cache is set right away and reads don't depend on
        // when the write finishes.
        editor.apply();
        cachedValue = bl;
    }

    public final boolean getValue() {
        if (!loaded) {
            loaded = true;
            cachedValue = prefs.getPreferences().getBoolean(key, defaultValue);
        }
        return cachedValue;
    }
}
