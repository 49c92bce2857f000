/*
 * Returns the context unchanged while the default prefs' "force_english_locale" flag is false or
 * missing; otherwise returns a new context built from a configuration set to English.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import projekt.launcher.App;

/** Wraps an activity's base context in English when the "force_english_locale" setting is on. */
public final class LocaleWrapper {
    private LocaleWrapper() {
    }

    public static Context wrap(Context context) {
        if (!App.ServiceLocatorKt.getDefaultPrefs().getBoolean("force_english_locale", false)) {
            return context;
        }
        // A copy keeps every other setting of the current configuration and leaves the original
        // context's configuration unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration);
    }
}
