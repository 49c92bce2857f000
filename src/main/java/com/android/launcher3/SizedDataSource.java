package com.android.launcher3;

/**
 * A TypedFunction that also reports its size.
 */
public interface SizedDataSource<R> extends TypedFunction<R> {
    int getSize();
}
