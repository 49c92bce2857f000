package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.List;

/** The launcher's access to the system's launcher activities, for every user profile. */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat instance;
    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return instance;
    }

    /** Launcher activities of one package, or of all packages when packageName is null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return launcherApps.getActivityList(packageName, user);
    }

    /** The launcher activity the intent opens for the user, or null when none does. */
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user);
        if (info == null && intent.getComponent() != null) {
            // The system found none: the package's listed activity of that component, if any.
            for (LauncherActivityInfo listed : getActivityList(intent.getComponent().getPackageName(), user)) {
                if (listed.getComponentName().equals(intent.getComponent())) {
                    return listed;
                }
            }
        }
        return info;
    }

    public void startActivityForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        launcherApps.startMainActivity(component, user, sourceBounds, opts);
    }

    /** Opens the system's details screen of the app the component belongs to, for the user. */
    public void showAppDetailsForProfile(ComponentName component, UserHandle user) {
        launcherApps.startAppDetailsActivity(component, user, null, null);
    }
}
