package com.android.launcher3;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Static utility methods pertaining to {@link Object} instances.
 */
public final class ObjectHelper {

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean areEqual(@Nullable Object o1, @Nullable Object o2) {
        return Objects.equals(o1, o2);
    }

    /**
     * Order matters: hashAll(a, b) and hashAll(b, a) usually differ.
     */
    public static int hashAll(Object... array) {
        return Objects.hash(array);
    }
}
