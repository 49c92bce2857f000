package com.android.launcher3;

import java.util.ArrayList;

// The notification badge of one app (package and user): the keys of its notifications, whose number the badge shows.
public final class BadgeInfo {
    public final PackageUserKey packageUserKey;
    public final ArrayList<String> notificationKeys = new ArrayList<>();

    public BadgeInfo(PackageUserKey packageUserKey) {
        this.packageUserKey = packageUserKey;
    }

    /** How many notifications the app has. */
    public int getCount() {
        return notificationKeys.size();
    }
}
