package com.android.launcher3;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/** Watches an on/off system setting and reports each change. */
public interface SettingsObserver {

    /** Called on registration and on every change, with whether the setting is on (1). */
    void onSettingChanged(boolean keySettingEnabled);

    /** Observer of a Settings.Secure key. */
    abstract class Secure extends ContentObserver implements SettingsObserver {
        public final ContentResolver resolver;
        private String keySetting;

        public Secure(ContentResolver resolver) {
            super(new Handler(Looper.getMainLooper()));
            this.resolver = resolver;
        }

        /** Starts observing key and reports its current value at once. */
        public void register(String key) {
            keySetting = key;
            resolver.registerContentObserver(Settings.Secure.getUriFor(key), false, this);
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onSettingChanged(Settings.Secure.getInt(resolver, keySetting, 1) == 1);
        }
    }
}
