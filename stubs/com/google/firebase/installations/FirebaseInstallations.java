// Stand-in for Firebase's installations.FirebaseInstallations (no registry here serves Firebase): one instance per app; no installation is ever registered.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseInstallations {
    private static final Map<String, FirebaseInstallations> INSTANCES = new HashMap<>();

    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance(FirebaseApp app) {
        FirebaseInstallations installations = INSTANCES.get(app.getPersistenceKey());
        if (installations == null) {
            installations = new FirebaseInstallations(app);
            INSTANCES.put(app.getPersistenceKey(), installations);
        }
        return installations;
    }
}
