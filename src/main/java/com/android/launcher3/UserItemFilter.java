/*
 * Filter that ignores the component and matches an item only when its user equals the stored
 * handle.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

/** Matches items that belong to the given user. */
public final class UserItemFilter extends LauncherInterface {

    public final UserHandle user;

    public UserItemFilter(UserHandle user) {
        this.user = user;
    }

    @Override
    public final boolean matchesComponent(ItemInfo info, ComponentName cn) {
        // A null stored user never matches.
        return info.user.equals(user);
    }
}
