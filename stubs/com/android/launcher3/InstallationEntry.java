// Stand-in for Firebase Installations' persisted installation entry (no registry here serves Firebase): status 3 and 5 need registration, 4 is registered; times are in seconds.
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
}
