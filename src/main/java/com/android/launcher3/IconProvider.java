package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** Gives each launcher activity its icon. */
public class IconProvider {
    /** The system state icons are drawn for: the locale and the platform version. */
    protected String mSystemState = java.util.Locale.getDefault().toLanguageTag() + "," + android.os.Build.VERSION.SDK_INT;

    /** The state the package's icons are drawn for; a cached icon of another state is stale. */
    public String getState(String packageName) {
        return mSystemState;
    }

    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        return info.getIcon(iconDpi);
    }
}
