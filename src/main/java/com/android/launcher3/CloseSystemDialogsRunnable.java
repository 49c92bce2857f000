/*
 * Asks the system activity manager to close system dialogs with the reason "recentapps", logging a
 * warning instead of throwing if the remote call fails.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.os.RemoteException;
import android.util.Log;

public final class CloseSystemDialogsRunnable implements Runnable {
    public final String action = "recentapps";

    @Override
    public final void run() {
        try {
            ActivityManager.getService().closeSystemDialogs(this.action);
        } catch (RemoteException e) {
            Log.w("ActivityManagerWrapper", "Failed to close system windows", e);
        }
    }
}
