/*
 * Reports whether the device declares the fingerprint hardware feature, by asking the given
 * PackageManager.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;

public final class FingerprintSupport {

    public final static boolean hasFingerprintFeature(PackageManager pckgMan) {
        return pckgMan.hasSystemFeature("android.hardware.fingerprint");
    }
}
