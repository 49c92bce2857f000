/*
 * An unchecked illegal-state exception that carries a message and a causing exception.
 */
package com.android.launcher3;

public final class LauncherStateException extends IllegalStateException {
    public static final int ERROR_CODE = 0;

    public LauncherStateException(String str, Exception exc) {
        super(str, exc);
    }
}
