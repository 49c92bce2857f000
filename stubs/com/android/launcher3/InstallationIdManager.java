// Stand-in for the Firebase Installations internals that ProgressRunnable's kind 0 and TaskRunnable inline (private in
// the served FirebaseInstallations: its lock, stored entry, server calls and listeners): nothing creates one, and with
// no Firebase server registration and token refresh always fail.
package com.android.launcher3;

import android.util.Log;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InstallationIdManager {
    public static final Object LOCK = new Object();

    public AppInstance app;
    public final Persistence persistence = new Persistence();
    /** Runs the registration and token work off the calling thread. */
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    private String cachedInstallationId;

    /** A new installation id for an entry that has none yet: random, URL-safe. */
    public String createId(InstallationEntry entry) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public InstallationEntry registerInstallation(InstallationEntry entry) throws InstallationException {
        throw new InstallationException();
    }

    public InstallationEntry fetchAuthToken(InstallationEntry entry) throws InstallationException {
        throw new InstallationException();
    }

    public void saveEntry(InstallationEntry entry) {
        persistence.entry = entry;
    }

    public void onInstallationChanged(InstallationEntry previous, InstallationEntry updated) {
        // Nothing listens for installation changes here.
    }

    public void cacheInstallationId(String installationId) {
        cachedInstallationId = installationId;
    }

    public void notifySuccess(InstallationEntry entry) {
        // Nothing waits for an installation result here.
    }

    public void notifyFailure(Exception e) {
        Log.w("Installations", "Installation update failed", e);
    }

    /** Keeps the installation entry in memory. */
    public static final class Persistence {
        private InstallationEntry entry = new InstallationEntry();

        public InstallationEntry readEntry() {
            return entry;
        }

        public void write(InstallationEntry entry) {
            this.entry = entry;
        }
    }
}
