/*
 * Starts an app shortcut, identified by package name and shortcut id, for a given user through
 * LauncherApps without activity start options.
 */
package com.android.launcher3;

import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.UserHandle;

public final class ShortcutStarter {

    public static void startShortcut(LauncherApps launcherApps,
            String packageName,
            String shortcutId,
            Rect sourceBounds,
            UserHandle user) {
        launcherApps.startShortcut(packageName, shortcutId, sourceBounds,
                null /* startActivityOptions */, user);
    }
}
