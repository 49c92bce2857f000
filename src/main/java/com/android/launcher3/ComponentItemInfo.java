package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

// An app's launcher activity of a given user as an item that carries its own icon bitmap.
public final class ComponentItemInfo extends AppInfo {

    public ComponentItemInfo(Context context, LauncherActivityInfo info, UserHandle user) {
        super(info, null);
        this.user = user;
    }
}
