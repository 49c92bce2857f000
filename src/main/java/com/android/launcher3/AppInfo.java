/*
 * Builds a launcher item from an installed activity, taking its component, label and user, the
 * given icon and a launch intent.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** An installed app's launcher activity, as listed on the home screen. */
public class AppInfo extends ItemInfoWithIcon {
    public ComponentName componentName;
    public Intent intent;
    public Drawable icon;

    public AppInfo(LauncherActivityInfo info, Drawable icon) {
        this.componentName = info.getComponentName();
        this.title = info.getLabel();
        this.user = info.getUser();
        this.itemType = ITEM_TYPE_APPLICATION;
        this.icon = icon;
        // The intent is built once, and getIntent returns this same object, so a caller that
        // changes it, for example its source bounds, changes it for later launches too.
        this.intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
