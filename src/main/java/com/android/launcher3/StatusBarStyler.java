/*
 * Turns on light status bars; giving the flag as the mask as well leaves the other appearance bits
 * unchanged.
 */
package com.android.launcher3;

import android.view.WindowInsetsController;

public final class StatusBarStyler {
    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8 /* APPEARANCE_LIGHT_STATUS_BARS */, 8);
    }
}
