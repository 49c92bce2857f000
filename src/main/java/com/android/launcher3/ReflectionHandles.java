package com.android.launcher3;

/**
 * Reflection handles for WindowManagerGlobal; each one may yield null.
 */
public final class ReflectionHandles {
    public static final ValueSupplier2 windowManagerGlobalClass = ItemUnwrapper.of(WindowManagerClassLookup.INSTANCE);
    public static final ValueSupplier2 windowManagerGlobalInstance = ItemUnwrapper.of(WindowManagerInstanceLookup.INSTANCE);
    public static final ValueSupplier2 viewsField = ItemUnwrapper.of(ViewsFieldLookup.INSTANCE);
}
