// Stand-in for Firebase's platforminfo.LibraryVersion (no registry here serves Firebase): one SDK's name and version.
package com.google.firebase.platforminfo;

public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
