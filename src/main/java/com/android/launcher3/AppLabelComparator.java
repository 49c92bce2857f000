package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders LauncherActivityInfo entries by label text. The raw Comparator type means callers pass
 * plain Objects, and each one must be a LauncherActivityInfo.
 */
public final class AppLabelComparator<T> implements Comparator {
    /**
     * Compares its two arguments for order. Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     * <p>
     * The implementor must ensure that {@link Integer#signum
     * signum}{@code (compare(x, y)) == -signum(compare(y, x))} for all {@code x} and {@code y}.  (This
     * implies that {@code compare(x, y)} must throw an exception if and only
     * if {@code compare(y, x)} throws an exception.)<p>
     * <p>
     * The implementor must also ensure that the relation is transitive:
     * {@code ((compare(x, y)>0 && compare(y, z)>0))} implies
     * {@code compare(x, z)>0}.<p>
     * <p>
     * Finally, the implementor must ensure that {@code compare(x, y)==0}
     * implies that {@code signum}{@code (compare(x, z))==signum(compare(y, z))} for
     * all {@code z}.
     *
     * @apiNote It is generally the case, but <i>not</i> strictly required that
     * {@code (compare(x, y)==0) == (x.equals(y))}.  Generally speaking,
     * any comparator that violates this condition should clearly indicate
     * this fact.  The recommended language is "Note: this comparator
     * imposes orderings that are inconsistent with equals."
     */
    @Override
    public final int compare(Object o1, Object o2) {
        // Any other argument type throws ClassCastException, and a null label throws
        // NullPointerException at toString. The string order itself comes from
        // CoroutineScopes.compareStrings.
        return ComparisonsKt.compareValues(((LauncherActivityInfo) o1).getLabel().toString(), ((LauncherActivityInfo) o2).getLabel().toString());
    }
}
