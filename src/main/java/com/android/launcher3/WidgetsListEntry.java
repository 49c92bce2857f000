/*
 * Pairs a package-and-user key with its widget providers; WidgetsModel.getWidgetsList builds one
 * per stored key, passing the model's own list.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

import java.util.List;

// The widgets one package offers to one user.
public final class WidgetsListEntry {
    public final PackageUserKey packageUser;
    public final List<AppWidgetProviderInfo> widgets;

    public WidgetsListEntry(PackageUserKey packageUser, List<AppWidgetProviderInfo> widgets) {
        this.packageUser = packageUser;
        this.widgets = widgets;
    }
}
