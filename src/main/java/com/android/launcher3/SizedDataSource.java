/*
 * Kotlin function type that also reports a size through getSize.
 */
package com.android.launcher3;

import kotlin.Function;

public interface SizedDataSource<R> extends Function<R> {
    int getSize();
}
