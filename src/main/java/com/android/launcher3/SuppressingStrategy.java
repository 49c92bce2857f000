/*
 * Attaches a secondary exception to a primary one as a suppressed exception unless the Android SDK
 * level is known to be below 19; in that case the base `ThrowableStrategy` records it instead. The
 * SDK level is read once, by reflection, in `SdkIntHolder`, so off Android, where the `Build`
 * class is absent, the level stays null and suppression is used.
 */
package com.android.launcher3;

public class SuppressingStrategy extends ThrowableStrategy {

    public static final class SdkIntHolder {
        // Null when the SDK level can't be read or isn't positive.
        public static final Integer sdkInt;


        static {
            boolean isPositive;
            Integer sdkValue;
            Integer result = null;
            try {
                // Looking `Build.VERSION` up by name avoids a compile-time dependency; any
                // failure, non-Integer value or non-positive value leaves `sdkInt` null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdkValue = (Integer) value;
                } else {
                    sdkValue = null;
                }
            } catch (Throwable unused) {
                sdkValue = null;
            }
            if (sdkValue == null) {
                isPositive = false;
            } else {
                isPositive = sdkValue.intValue() > 0;
            }
            if (isPositive) {
                result = sdkValue;
            }
            sdkInt = result;
        }
    }

    @Override
    public final void recordException(Throwable cause, Throwable exception) {
        // Suppresses unless the SDK level is known to be below 19.
        boolean isSuppressedAllowed = !(SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt < 19);
        if (isSuppressedAllowed) {
            cause.addSuppressed(exception);
        } else {
            super.recordException(cause, exception);
        }
    }
}
