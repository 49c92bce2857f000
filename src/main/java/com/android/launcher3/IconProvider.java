package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import projekt.launcher.R;

/** Gives each launcher activity its icon. The class named by R.string.icon_provider_class is used. */
public class IconProvider {
    public static IconProvider newInstance(Context context) {
        return LauncherUtilsKt.createFromResourceClass(IconProvider.class, context, R.string.icon_provider_class);
    }

    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        return info.getIcon(iconDpi);
    }
}
