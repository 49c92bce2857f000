package com.android.launcher3;

import android.content.Context;

import androidx.biometric.BiometricManager;

/** Biometric checks for the settings' fingerprint lock. */
public final class BiometricUtils {

    /** True when the device can authenticate now: hardware present and a biometric enrolled. */
    public static boolean isAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
