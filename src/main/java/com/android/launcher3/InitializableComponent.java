/*
 * Base for components that start uninitialized and become initialized only when the subclass's
 * canInitialize agrees. It increments the inherited counter on construction and calls
 * counter.markInitialized on success.
 */
package com.android.launcher3;

public abstract class InitializableComponent extends BaseComponent {

    public boolean initialized;

    public InitializableComponent(ComponentHost host) {
        super(host, 0);
        counter.count++;
    }

    public final void checkInitialized() {
        if (!initialized)
            throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");

        // When canInitialize returns false nothing changes, so initialize may be called again
        // later.
        if (canInitialize()) {
            counter.markInitialized();
            initialized = true;
        }
    }

    public abstract boolean canInitialize();
}
