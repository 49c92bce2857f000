/*
 * Zero-argument Kotlin lambda that returns the application's SharedPreferences file, whose name
 * comes from StringDecoder, opened in mode 0 (Context.MODE_PRIVATE).
 */
package com.android.launcher3;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedPreferencesSupplier extends Lambda implements Function0 {
    public final Context context;

    public SharedPreferencesSupplier(Application application) {
        // The Lambda constructor takes the arity, which is zero here.
        super(0);
        this.context = application;
    }

    @Override
    public final Object invoke() {
        return this.context.getSharedPreferences(StringDecoder.decode(-6204734242777L), 0);
    }
}
