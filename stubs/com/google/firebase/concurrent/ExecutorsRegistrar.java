// Stand-in for firebase-common's ExecutorsRegistrar (no registry here serves Firebase): the shared background executor the component factories hand out (package-private in the library).
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR =
            new Lazy<>(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));

    private ExecutorsRegistrar() {
    }
}
