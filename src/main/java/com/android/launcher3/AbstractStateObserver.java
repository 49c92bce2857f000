/*
 * Base observer holding an enabled flag, a copy-on-write listener list and a state callback;
 * subclasses supply onUpdate.
 */
package com.android.launcher3;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractStateObserver {
    public boolean enabled = false;
    public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    public ValueCallback2<Boolean> stateFlow;

    public abstract void onUpdate();
}
