/*
 * Holds one static instance, created when the class loads, that supplies a Config through a
 * supplier built by memoize over a ConfigWrapper around a new ConfigSource.
 */
package com.android.launcher3;

public final class LazyInstanceHolder implements ValueSupplier {

    public static final LazyInstanceHolder instance;

    public final ValueSupplier lazyValue;

    static {
        LazyInstanceHolder lazyInstanceHolder = new LazyInstanceHolder();
        instance = lazyInstanceHolder;
    }

    public LazyInstanceHolder() {
        ConfigWrapper configWrapper = new ConfigWrapper(new ConfigSource());
        this.lazyValue = ThemeUtils.memoize(configWrapper);
    }

    @Override
    public final Config getValue() {
        // Casts the wrapped supplier's result, so a value of another type throws
        // ClassCastException here.
        return (Config) this.lazyValue.getValue();
    }
}
