// Stand-in for Firebase's platforminfo.DefaultUserAgentPublisher (no registry here serves Firebase): joins the known SDK versions into one user-agent string.
package com.google.firebase.platforminfo;

import java.util.Set;

public final class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final Set<LibraryVersion> libraryVersions;
    private final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }

    @Override
    public String getUserAgent() {
        StringBuilder agent = new StringBuilder(join(libraryVersions));
        Set<LibraryVersion> registered = registrar.getRegisteredVersions();
        if (!registered.isEmpty()) {
            agent.append(' ').append(join(registered));
        }
        return agent.toString();
    }

    private static String join(Set<LibraryVersion> versions) {
        StringBuilder text = new StringBuilder();
        for (LibraryVersion version : versions) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(version.getLibraryName()).append('/').append(version.getVersion());
        }
        return text.toString();
    }
}
