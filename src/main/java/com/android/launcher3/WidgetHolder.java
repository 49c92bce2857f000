package com.android.launcher3;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

/** An app widget placed on the desktop: its id with the launcher's widget host and the provider that draws it. */
public final class WidgetHolder extends ItemInfo {
    public static final int ITEM_TYPE_APPWIDGET = 4;

    public final int appWidgetId;
    public final ComponentName component;

    public WidgetHolder(int appWidgetId, ComponentName component) {
        this.appWidgetId = appWidgetId;
        this.component = component;
        this.itemType = ITEM_TYPE_APPWIDGET;
    }

    /** The provider with the widget's id: the row key the home-screen database stores the widget under. */
    @Override
    public Intent getIntent() {
        return new Intent().setComponent(component).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    }
}
