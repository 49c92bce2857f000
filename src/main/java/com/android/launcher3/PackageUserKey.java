/*
 * Builds keys from an item's target component package or from a notification's package, each
 * paired with a user. Equality and the hash both depend on those two values.
 */
package com.android.launcher3;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;

/**
 * Key for a package name and user pair.
 */
public final class PackageUserKey {
    public String packageName;
    public UserHandle user;
    public int hash;

    public PackageUserKey(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
        // The hash is computed once here from both fields, and hashCode returns it without
        // recomputing it.
        hash = Arrays.hashCode(new Object[]{packageName, user});
    }

    public static PackageUserKey fromItemInfo(ItemInfo info) {
        return new PackageUserKey(info.getTargetComponent().getPackageName(), info.user);
    }

    public static PackageUserKey fromNotification(StatusBarNotification notification) {
        return new PackageUserKey(notification.getPackageName(), notification.getUser());
    }

    public final boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) {
            return false;
        }

        PackageUserKey other = (PackageUserKey) o;
        // Two keys are equal only when both package names and both users are equal, the same
        // fields that feed the hash.
        return packageName.equals(other.packageName)
                && user.equals(other.user);
    }

    public final int hashCode() {
        return hash;
    }
}
