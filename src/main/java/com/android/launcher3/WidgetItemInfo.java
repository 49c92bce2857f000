package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

/** A widget item, with the provider that makes it. */
public class WidgetItemInfo extends ItemInfo {
    public final AppWidgetProviderInfo provider;

    public WidgetItemInfo(AppWidgetProviderInfo provider) {
        super(provider.provider, provider.getProfile());
        this.provider = provider;
    }
}
