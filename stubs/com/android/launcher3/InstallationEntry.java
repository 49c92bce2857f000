// Stand-in for Firebase Installations' persisted installation entry as the installation internals read it (fields, int
// statuses and a builder with a settable id; the served PersistedInstallationEntry has getters and a status enum):
// status 3 and 5 need registration, 4 is registered; times are in seconds.
package com.android.launcher3;

public final class InstallationEntry {
    public int status;
    public String installationId;
    public String authToken;
    public long expiresIn;
    public long tokenCreationTime;
    public int statusCode;

    public int getStatus() {
        return status;
    }

    /** Copies an entry so that some of its values can be changed before it is stored. */
    public static final class Builder {
        private final InstallationEntry entry = new InstallationEntry();
        public String id;

        public Builder(InstallationEntry from) {
            entry.status = from.status;
            entry.authToken = from.authToken;
            entry.expiresIn = from.expiresIn;
            entry.tokenCreationTime = from.tokenCreationTime;
            entry.statusCode = from.statusCode;
            id = from.installationId;
        }

        public void setStatus(int status) {
            entry.status = status;
        }

        public InstallationEntry build() {
            entry.installationId = id;
            return entry;
        }
    }
}
