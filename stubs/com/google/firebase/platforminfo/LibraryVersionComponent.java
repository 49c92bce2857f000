// Stand-in for Firebase's platforminfo.LibraryVersionComponent (no registry here serves Firebase): only the extractor that reads a version value from a context.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
