// Stand-in for Firebase's inject.Provider (no registry here serves Firebase): a value handed out on demand.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
