/*
 * Gives the launcher one shared wrapper around the system's UserManager, built on first use from
 * the application context rather than the caller's context; getUserProfiles passes the system's
 * list of profiles straight through.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/** The user profiles (personal and work) whose apps the launcher lists. */
public final class UserManagerCompat {
    private static UserManagerCompat instance;
    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = context.getSystemService(UserManager.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized UserManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new UserManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }
}
