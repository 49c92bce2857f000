package com.android.launcher3;

import android.os.UserHandle;

import java.util.List;

// A model task for changed shortcuts of a package: the launcher binds its items again, with their new icons.
public final class ShortcutUpdateTask implements Runnable {
    public final String packageName;
    public final List<ShortcutInfo> shortcuts;
    public final UserHandle user;
    // Whether the shortcuts' ids changed too (pinned ones are then matched anew).
    public final boolean updateIdMap;

    public ShortcutUpdateTask(String packageName, List<ShortcutInfo> shortcuts, UserHandle user, boolean updateIdMap) {
        this.packageName = packageName;
        this.shortcuts = shortcuts;
        this.user = user;
        this.updateIdMap = updateIdMap;
    }

    @Override
    public void run() {
        new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, user).run();
    }
}
