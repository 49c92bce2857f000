/*
 * Function0 that gets the WindowManagerGlobal singleton by calling the static getInstance on the
 * class from ReflectionHandles. It returns null when that class is unavailable.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class WindowManagerInstanceLookup extends Lambda<Object> implements Function0<Object> {
    public static final WindowManagerInstanceLookup INSTANCE = new WindowManagerInstanceLookup();

    public WindowManagerInstanceLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            Class cls = (Class) ReflectionHandles.windowManagerGlobalClass.getValue();
            if (cls != null) {
                // The receiver is null because getInstance is static, and the empty argument array
                // matches its no-parameter signature.
                return cls.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            }
            return null;
        } catch (Throwable th) {
            // Reflection errors such as NoSuchMethodException or InvocationTargetException
            // propagate unchanged rather than wrapped.
            throw rethrow(th);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
