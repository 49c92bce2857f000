package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.UserHandle;

/** An installed widget provider with the cells its widget takes on the launcher's grid (at least one each way). */
public final class WidgetSource {
    public final AppWidgetProviderInfo info;
    public final ComponentName provider;
    public final int spanX;
    public final int spanY;

    public WidgetSource(AppWidgetProviderInfo info, DeviceProfile profile) {
        this.info = info;
        this.provider = info.provider;
        this.spanX = Math.max(1, (info.minWidth + profile.cellWidth - 1) / Math.max(1, profile.cellWidth));
        this.spanY = Math.max(1, (info.minHeight + profile.cellHeight - 1) / Math.max(1, profile.cellHeight));
    }

    public UserHandle getProfile() {
        return info.getProfile();
    }

    public String loadLabel(PackageManager packageManager) {
        return info.loadLabel(packageManager);
    }
}
