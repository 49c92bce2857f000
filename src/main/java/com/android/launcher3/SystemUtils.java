package com.android.launcher3;

import android.app.KeyguardManager;
import android.content.Context;

/** Questions about the state of the device. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** True while the device is locked (the keyguard asks for a PIN, pattern or password). */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceLocked();
    }
}
