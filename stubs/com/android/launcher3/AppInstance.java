// Stand-in for the FirebaseApp an installation belongs to (no registry here serves Firebase): only its context and the deleted check.
package com.android.launcher3;

import android.content.Context;

public final class AppInstance {
    public Context context;

    public void ensureNotDeleted() {
        // The stand-in app is never deleted, so the check always passes.
    }
}
