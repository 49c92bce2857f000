package com.android.launcher3;

import android.os.UserHandle;

/** A change to the apps of one user profile; the launcher rebinds its app list when it runs. */
public final class PackageUpdatedTask implements Runnable {
    public static final int OP_RELOAD = 8;

    public final int op;
    public final UserHandle user;

    public PackageUpdatedTask(int op, UserHandle user) {
        this.op = op;
        this.user = user;
    }

    @Override
    public void run() {
        ContextComponent component = ContextComponent.getInstance();
        if (component != null && component.launcher != null) {
            component.launcher.bindApps();
        }
    }
}
