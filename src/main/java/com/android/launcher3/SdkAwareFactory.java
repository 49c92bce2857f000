/*
 * Chooses a ModeStrategy by platform SDK level. ModernStrategy is used for level 34 and above, or
 * when the level can't be read; LegacyStrategy is used otherwise. SdkIntHolder's static
 * initializer reads the level once, by reflection.
 */
package com.android.launcher3;

public class SdkAwareFactory extends StrategyFactory {
    @Override
    public final ModeStrategy create() {
        // An unknown SDK level is treated like a current one
        return (SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt >= 34) ? new ModernStrategy() : new LegacyStrategy();
    }

    public static final class SdkIntHolder {
        public static final Integer sdkInt;

        static {
            Integer rawValue;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                rawValue = (Integer) (value instanceof Integer ? value : null);
            } catch (Throwable ignored) {
                rawValue = null;
            }
            // Zero, negative or non-Integer values, and any failure in the lookup, leave sdkInt
            // null.
            sdkInt = (rawValue != null && rawValue > 0) ? rawValue : null;
        }
    }
}
