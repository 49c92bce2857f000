package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

/** A widget picked to go on the desktop whose id is not bound yet. */
public final class PendingItemInfo extends WidgetItemInfo {
    public final AppWidgetProviderInfo providerInfo;

    public PendingItemInfo(AppWidgetProviderInfo providerInfo) {
        super(providerInfo);
        this.providerInfo = providerInfo;
    }
}
