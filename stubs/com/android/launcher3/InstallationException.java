// Stand-in for FirebaseInstallationsException (no registry here serves Firebase): an installation call failed.
package com.android.launcher3;

public final class InstallationException extends Exception {
    public InstallationException() {
        super("Firebase Installations service is unavailable");
    }
}
