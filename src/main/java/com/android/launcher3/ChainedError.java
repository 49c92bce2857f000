/*
 * An Error that hands its message and causing throwable straight to Error's constructor.
 */
package com.android.launcher3;

public final class ChainedError extends Error {
    public ChainedError(String str, Throwable th) {
        super(str, th);
    }
}
