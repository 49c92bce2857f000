package com.android.launcher3;

// The ways to lock the screen, as LauncherPrefs.getScreenLockMode() returns them for pref_lock_screen_mode.
public final class LockScreenMethod {
    /** "screen_lock_device_admin": DevicePolicyManager.lockNow() as device admin. */
    public static final int DEVICE_ADMIN = 1;
    /** "screen_lock_accessibility": the accessibility service's lock-screen global action. */
    public static final int ACCESSIBILITY = 2;
    /** "screen_lock_rooted": the power key sent through the root shell turns the screen off. */
    public static final int SCREEN_OFF = 3;

    private LockScreenMethod() {
    }
}
