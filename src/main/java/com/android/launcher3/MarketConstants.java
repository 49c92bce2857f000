package com.android.launcher3;

/** Package names of the launcher's companion apps that its licence and reload logic watch. */
public final class MarketConstants {
    /**
     * The licence key app's package. Its real name is hidden in the first commit; this key holds
     * a ':' and so can never be an installed package, so every check against it fails (unpaid).
     */
    public static final String PACKAGE_NAME = "hidden:key-package";

    private MarketConstants() {
    }
}
