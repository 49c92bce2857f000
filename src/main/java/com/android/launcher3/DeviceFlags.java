/*
 * Picks a flag value by SDK level: nonzero on API 31 and later, or on API 30 with a one-letter
 * codename from S to Z; otherwise zero.
 */
package com.android.launcher3;

import android.os.Build;

public final class DeviceFlags {
    public static final int BLUR_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : Build.VERSION.SDK_INT >= 30 ? Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z' ? 33554432 : 0 : 0;
}
