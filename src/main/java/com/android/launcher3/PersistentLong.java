/*
 * Caches one long preference. getValue reads it from the owner's SharedPreferences on the first
 * call, and setValue writes it and updates the cache.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

public final class PersistentLong {
    public final PreferencesOwner prefsOwner;
    public final String key;
    public final long defaultValue;
    public long cachedValue;
    public boolean loaded;

    public PersistentLong(PreferencesOwner owner, String str, long j) {
        this.prefsOwner = owner;
        AnalyticsUtil.requireNotEmpty(str);
        this.key = str;
        this.defaultValue = j;
    }

    public final long getValue() {
        // The preference is read only once, so later changes made elsewhere to the same key are
        // not seen.
        if (!this.loaded) {
            this.loaded = true;
            PreferencesOwner owner = this.prefsOwner;
            SharedPreferences preferences = owner.getPreferences();
            this.cachedValue = preferences.getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setValue(long j) {
        PreferencesOwner owner = this.prefsOwner;
        SharedPreferences.Editor edit = owner.getPreferences().edit();
        edit.putLong(this.key, j);
        // setValue leaves loaded untouched, so if getValue was never called it still reads the
        // preference once; apply updates the in-memory preferences at once, so that read returns
        // j.
        edit.apply();
        this.cachedValue = j;
    }
}
