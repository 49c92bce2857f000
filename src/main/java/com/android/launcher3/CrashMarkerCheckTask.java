/*
 * Runs as a Callable that looks for a crash marker file left by an earlier run, using the file
 * name and root directory from the core's holder. If the marker is missing, it tries to create one
 * for the current session. If the marker is present, it logs and deletes it and returns true.
 */
package com.android.launcher3;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;

public final class CrashMarkerCheckTask implements Callable {
    public final CrashController owner;

    @Override
    public final Object call() {
        CrashCore crashCore = this.owner.core;
        ValueHolder3 valueHolder3 = crashCore.holder;
        if (!new File(((FileStore) valueHolder3.second).rootDir, (String) valueHolder3.first).exists()) {
            String sessionId = crashCore.getSessionId();
            // Returns false when there is no session id or the marker could not be created.
            return Boolean.valueOf(sessionId != null && crashCore.markerStore.createMarkerFile(sessionId));
        }
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
        }
        new File(((FileStore) valueHolder3.second).rootDir, (String) valueHolder3.first).delete();
        return Boolean.TRUE;
    }

    public CrashMarkerCheckTask(CrashController crashController) {
        this.owner = crashController;
    }
}
