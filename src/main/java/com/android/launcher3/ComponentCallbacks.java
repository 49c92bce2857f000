package com.android.launcher3;

import android.content.ComponentName;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tells the registered listeners that an app component changed, for one user id or -1 for every user. */
public final class ComponentCallbacks {
    public static final ComponentCallbacks INSTANCE = new ComponentCallbacks();

    /** Told of each changed component. */
    public interface Listener {
        void onComponentChanged(int userId, ComponentName component);
    }

    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public void notifyComponent(int userId, ComponentName component) {
        for (Listener listener : listeners) {
            listener.onComponentChanged(userId, component);
        }
    }
}
