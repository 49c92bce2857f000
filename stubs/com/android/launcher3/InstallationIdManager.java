// Stand-in for the Firebase Installations internals that ProgressRunnable's kind 0 inlines (no registry here serves Firebase): nothing creates one, and with no Firebase server registration and token refresh always fail.
package com.android.launcher3;

import android.util.Log;

public final class InstallationIdManager {
    public static final Object LOCK = new Object();

    public AppInstance app;
    public final Persistence persistence = new Persistence();
    private String cachedInstallationId;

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
    }
}
