/*
 * Supplies a FlagSource built once through a chain: ConfigSource, wrapped by ConfigWrapper, then
 * passed to ThemeUtils.wrap. The shared instance holds that chain, and get reads from it each
 * call.
 */
package com.android.launcher3;

public final class DelegatingProvider implements Supplier {
    public static final DelegatingProvider instance = new DelegatingProvider();
    public final Supplier delegate;

    @Override
    public final Object get() {
        // The cast fails with ClassCastException if the delegate yields something other than a
        // FlagSource.
        return (FlagSource) this.delegate.get();
    }

    public DelegatingProvider() {
        ConfigSource configSource = new ConfigSource();
        ConfigWrapper configWrapper = new ConfigWrapper(configSource);
        this.delegate = ThemeUtils.wrap(configWrapper);
    }
}
