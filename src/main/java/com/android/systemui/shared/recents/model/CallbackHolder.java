package com.android.systemui.shared.recents.model;

/**
 * Stand-in: systemui's holder of a recents loader callback; compile-only, as this launcher is
 * never the system's recents provider.
 */
public final class CallbackHolder {
    /** The callback held. */
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
