package com.android.launcher3;

/** Actions the launcher puts off until it can run them, each posted to run once. */
public final class PendingActions {
    private PendingActions() {
    }

    /** One put-off action. */
    public interface Entry {
        void execute();
    }
}
