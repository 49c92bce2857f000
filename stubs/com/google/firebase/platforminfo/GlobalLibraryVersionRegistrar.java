// Stand-in for Firebase's platforminfo.GlobalLibraryVersionRegistrar (no registry here serves Firebase): the process-wide set of SDK versions; instance is the field its getInstance() fills (private in the library).
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar instance;

    private final Set<LibraryVersion> versions = new HashSet<>();

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return Collections.unmodifiableSet(new HashSet<>(versions));
    }
}
