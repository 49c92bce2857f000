package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back shortcut installs while a bit of queueDisabledFlags is set (4: an item is dragged over
 * the desktop); message 2 on the handler (obj: a Context) runs the held ones once no bit is left.
 */
public final class InstallShortcutReceiver {
    public static int queueDisabledFlags;
    /** The installs held back while the queue was disabled, in their order. */
    private static final List<Runnable> pending = new ArrayList<>();

    public static final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 2 && queueDisabledFlags == 0) {
            List<Runnable> installs = new ArrayList<>(pending);
            pending.clear();
            for (Runnable install : installs) {
                install.run();
            }
        }
        return true;
    });
}
