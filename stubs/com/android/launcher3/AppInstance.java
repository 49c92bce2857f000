// Stand-in for the FirebaseApp that the installation internals (InstallationIdManager) hold: only its context and the
// deleted check, which the served FirebaseApp keeps private.
package com.android.launcher3;

import android.content.Context;

public final class AppInstance {
    public Context context;

    public void ensureNotDeleted() {
        // The stand-in app is never deleted, so the check always passes.
    }
}
