/*
 * Singleton supplier whose delegate comes from ThemeUtils.memoize over a ConfigWrapper built from
 * a new SyntheticDataMitigationFlag. get returns the delegate's result cast to LazyValue.
 */
package com.android.launcher3;

public final class LazyInstance2 implements Supplier {
    public static final LazyInstance2 instance = new LazyInstance2();
    public final Supplier delegate;

    public LazyInstance2() {
        SyntheticDataMitigationFlag syntheticDataMitigationFlag = new SyntheticDataMitigationFlag();
        ConfigWrapper configWrapper = new ConfigWrapper(syntheticDataMitigationFlag);
        this.delegate = ThemeUtils.memoize(configWrapper);
    }

    @Override
    public final Object get() {
        return (LazyValue) this.delegate.get();
    }
}
