package com.android.launcher3;

import android.util.Log;

import java.io.IOException;

/** Asks the device's su binary for root, so the root manager prompts the user when the root lock mode is chosen. */
public final class RootAccess {
    private static final String TAG = "RootAccess";

    private RootAccess() {
    }

    /** Runs a harmless command through su on a worker thread; the grant prompt, if any, comes from the root manager. */
    public static void request() {
        new Thread(() -> {
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
                int exit = process.waitFor();
                Log.d(TAG, "su exited with " + exit);
            } catch (IOException e) {
                Log.w(TAG, "su is not available", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, TAG).start();
    }
}
