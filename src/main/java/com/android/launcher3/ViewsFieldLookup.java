/*
 * Function0 that finds the declared field mViews on the class held in
 * ReflectionHandles.windowManagerGlobalClass and makes it accessible. It returns null when that
 * class is unavailable, and any reflection failure is rethrown unchanged.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.lang.reflect.AccessibleObject;

public final class ViewsFieldLookup extends Lambda implements Function0 {
    public static final ViewsFieldLookup INSTANCE = new ViewsFieldLookup();

    public ViewsFieldLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            AccessibleObject declaredField;
            Class cls = (Class) ReflectionHandles.windowManagerGlobalClass.getValue();
            if (cls != null) {
                declaredField = cls.getDeclaredField("mViews");
                // setAccessible lets later reads reach the field despite its access modifier.
                declaredField.setAccessible(true);
            } else {
                declaredField = null;
            }
            return declaredField;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails, so the original throwable leaves unwrapped.
        throw (T) thrown;
    }
}
