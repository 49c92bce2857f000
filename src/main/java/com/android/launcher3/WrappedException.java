/*
 * Checked exception that wraps another throwable as its cause.
 */
package com.android.launcher3;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
