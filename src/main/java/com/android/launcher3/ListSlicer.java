/*
 * A Kotlin Sequence that can also return a sequence for a given int argument.
 */
package com.android.launcher3;

import kotlin.sequences.Sequence;

public interface ListSlicer<T> extends Sequence<T> {
    Sequence<T> subList(int i);
}
