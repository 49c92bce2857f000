package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

/** A widget picked to go on the desktop whose id is not bound yet. */
public final class PendingItemInfo extends ItemInfo {
    public final AppWidgetProviderInfo providerInfo;

    public PendingItemInfo(AppWidgetProviderInfo providerInfo) {
        super(providerInfo.provider, providerInfo.getProfile());
        this.providerInfo = providerInfo;
    }
}
