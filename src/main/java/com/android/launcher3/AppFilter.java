package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;

import projekt.launcher.R;

/** Decides which apps the launcher lists. The class named by R.string.app_filter_class is used. */
public class AppFilter {
    public static AppFilter newInstance(Context context) {
        return LauncherUtilsKt.createFromResourceClass(AppFilter.class, context, R.string.app_filter_class);
    }

    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
