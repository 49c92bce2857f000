package com.android.launcher3;

import android.app.Application;
import android.content.Context;

public final class SharedPreferencesSupplier extends BaseLambda implements NoArgFunction {
    public final Context context;

    public SharedPreferencesSupplier(Application application) {
        super(0);
        this.context = application;
    }

    @Override
    public final Object get() {
        // Mode 0 is Context.MODE_PRIVATE. The file name is fetched through EncodedStrings on every
        // call.
        return this.context.getSharedPreferences(EncodedStrings.getString(-6204734242777L), 0);
    }
}
