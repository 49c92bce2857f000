/*
 * Obtains the sun.misc.Unsafe instance by reflection, scanning Unsafe's declared fields for one
 * that holds an instance. Implementing PrivilegedExceptionAction lets the same lookup run through
 * AccessController.doPrivileged.
 */
package com.android.launcher3;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccess implements PrivilegedExceptionAction<Object> {

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    public static final Unsafe getUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // Reading with a null receiver suits static fields only; an instance field here would
            // throw NullPointerException.
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }

        // No static field holds an Unsafe instance.
        return null;
    }
}
