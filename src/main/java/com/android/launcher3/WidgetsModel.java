package com.android.launcher3;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The widgets the installed packages offer, by package and user, updated one package at a time.
public final class WidgetsModel {
    private final LinkedHashMap<PackageUserKey, List<AppWidgetProviderInfo>> widgets = new LinkedHashMap<>();

    /** Reads the package's widgets for its user again; a package without widgets is dropped. */
    public synchronized void update(ContextComponent contextComponent, PackageUserKey packageUser) {
        AppWidgetManager manager = AppWidgetManager.getInstance(contextComponent.context);
        List<AppWidgetProviderInfo> providers = manager == null ? null
                : manager.getInstalledProvidersForPackage(packageUser.packageName, packageUser.user);
        if (providers == null || providers.isEmpty()) {
            widgets.remove(packageUser);
        } else {
            widgets.put(packageUser, new ArrayList<>(providers));
        }
    }

    /** One entry per package and user, in the order they were first read. */
    public synchronized ArrayList<WidgetsListEntry> getWidgetsList(Context context) {
        ArrayList<WidgetsListEntry> list = new ArrayList<>();
        for (Map.Entry<PackageUserKey, List<AppWidgetProviderInfo>> entry : widgets.entrySet()) {
            list.add(new WidgetsListEntry(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
