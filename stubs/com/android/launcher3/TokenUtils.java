// Stand-in for Firebase Installations' token constants (no registry here serves Firebase).
package com.android.launcher3;

public final class TokenUtils {
    /** A token this close to its expiry, in seconds, already counts as expired. */
    public static final long EXPIRATION_BUFFER_SECONDS = 3600L;
}
