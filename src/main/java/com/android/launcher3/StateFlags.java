package com.android.launcher3;

import java.util.ArrayList;

/** Request flags that screen handlers set on the launcher; the listeners are told each time they change. */
public final class StateFlags {
    public int flags;
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    public void onFlagsChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
