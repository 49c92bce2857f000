package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;

/** Opens the system's app details screen for an item of the launcher. */
public final class AppActionHandler {
    private final Context context;

    public AppActionHandler(Context context) {
        this.context = context;
    }

    /** Shows the details of the item's app for the item's user; sourceBounds and opts may be null. */
    public void handle(ItemInfo info, Rect sourceBounds, Bundle opts) {
        ComponentName component = info.getTargetComponent();
        if (component == null) {
            return;
        }
        context.getSystemService(LauncherApps.class).startAppDetailsActivity(component, info.user, sourceBounds, opts);
    }
}
