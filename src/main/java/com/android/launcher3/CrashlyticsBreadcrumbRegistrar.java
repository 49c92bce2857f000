/*
 * Breadcrumb registrar that registers nothing: it ignores the handler and, only when debug logging
 * is on for the FirebaseCrashlytics tag, logs that registration could not be done.
 */
package com.android.launcher3;

import android.util.Log;

public final class CrashlyticsBreadcrumbRegistrar implements BreadcrumbRegistrar {
    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
