package com.android.launcher3;

import android.content.ComponentName;
import android.os.Process;

// Matches the items of the device's own user (not of a work profile).
public final class PrimaryItemFilter extends LauncherInterface {
    @Override
    public boolean reviewComponent(ItemInfo item, ComponentName component) {
        return Process.myUserHandle().equals(item.user);
    }
}
