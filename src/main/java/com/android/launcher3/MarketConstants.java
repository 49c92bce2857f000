package com.android.launcher3;

/** Package names of the launcher's companion apps that its licence and reload logic watch. */
public final class MarketConstants {
    /**
     * The licence key app's package. Its real name is hidden in the first commit; this key holds
     * a ':' and so can never be an installed package, so every check against it fails (unpaid).
     */
    public static final String PACKAGE_NAME = "hidden:key-package";

    /**
     * Intent action of the key app's key service. Hidden like PACKAGE_NAME: no installed service
     * answers it, so binding fails and the launcher stays unlicensed.
     */
    public static final String ACTION = "hidden:key-action";

    private MarketConstants() {
    }
}
