package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.biometric.BiometricManager;

import java.util.Collections;
import java.util.LinkedHashMap;

import projekt.launcher.App;

/** App-lock state: the running re-lock timers per package and the stored fingerprint-lock switches. */
public final class PreferenceStore {

    /** Package name to the timer that keeps that app unlocked until it runs out. */
    public static final LinkedHashMap<String, CountDownTimer> timers = new LinkedHashMap<>();

    /** The fingerprint lock can be offered only on a device with usable biometric hardware. */
    public static boolean getFingerprintLockEnabled(Context context) {
        int result = BiometricManager.from(context).canAuthenticate();
        return result != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && result != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    /** Whether the app lock covers the component: fingerprint_lock is on and locked_apps names it. */
    public static boolean isAllowedComponent(Context context, ComponentName component) {
        return component != null && isFingerprintEnabled("fingerprint_lock")
                && App.ServiceLocatorKt.getDefaultPrefs().getStringSet("locked_apps", Collections.emptySet())
                        .contains(component.flattenToString());
    }

    /** Whether the fingerprint-lock switch stored under key is on. */
    public static boolean isFingerprintEnabled(String key) {
        return App.ServiceLocatorKt.getDefaultPrefs().getBoolean(key, false);
    }
}
