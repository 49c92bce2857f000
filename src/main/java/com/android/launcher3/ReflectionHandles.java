/*
 * Holds three LazyValue wrappers around reflection lookups; the instance and field lookups both
 * read the class through windowManagerGlobalClass.
 */
package com.android.launcher3;

public final class ReflectionHandles {
    public static final ValueSupplier2 windowManagerGlobalClass = new LazyValue<>(WindowManagerClassLookup.INSTANCE);
    public static final ValueSupplier2 windowManagerGlobalInstance = new LazyValue<>(WindowManagerInstanceLookup.INSTANCE);
    public static final ValueSupplier2 viewsField = new LazyValue<>(ViewsFieldLookup.INSTANCE);
}
