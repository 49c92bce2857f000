// Stand-in for Firebase's FirebaseCommonRegistrar (no registry here serves Firebase): only the cleaning of a value for the user-agent string.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** Replaces spaces and slashes, which separate the user-agent entries, with underscores. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
