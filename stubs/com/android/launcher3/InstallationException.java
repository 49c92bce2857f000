// The installation internals' name for the served FirebaseInstallationsException: an installation call failed because
// the service is unavailable.
package com.android.launcher3;

import com.google.firebase.installations.FirebaseInstallationsException;

public final class InstallationException extends FirebaseInstallationsException {
    public InstallationException() {
        super("Firebase Installations service is unavailable", Status.UNAVAILABLE);
    }
}
