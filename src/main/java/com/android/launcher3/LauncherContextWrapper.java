/*
 * Context wrapper with a shared static lock object and a check that tells apart contexts that are
 * neither this wrapper nor backed by WrappedResources.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;

public final class LauncherContextWrapper extends ContextWrapper {
    public static final Object lock = new Object();

    public static void verifyContext(Context context) {
        if (!(context instanceof LauncherContextWrapper) && !(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int value = ResourceFlags.defaultValue;
        }
    }

    protected LauncherContextWrapper() {
        // The base context is null, so calls delegated to it throw NullPointerException while no
        // base is set.
        super(null);
    }
}
