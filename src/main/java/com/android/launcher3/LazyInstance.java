/*
 * A process-wide Supplier that delegates to a ValueFactory-backed supplier wrapped by
 * ThemeUtils.memoize, and casts each result to CachedValue.
 */
package com.android.launcher3;

public final class LazyInstance implements Supplier {
    public static final LazyInstance instance = new LazyInstance();
    public final Supplier lazyValue;

    public LazyInstance() {
        ValueFactory resultConverter = new ValueFactory();
        FactorySupplier supplier = new FactorySupplier(resultConverter);
        this.lazyValue = ThemeUtils.memoize(supplier);
    }

    @Override
    public final Object get() {
        return (CachedValue) this.lazyValue.get();
    }
}
