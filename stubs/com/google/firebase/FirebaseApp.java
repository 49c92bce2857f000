// Stand-in for com.google.firebase.FirebaseApp (no registry here serves Firebase): only the persistence key the component factories read.
package com.google.firebase;

public final class FirebaseApp {
    private final String name;

    public FirebaseApp(String name) {
        this.name = name;
    }

    public String getPersistenceKey() {
        return name;
    }
}
