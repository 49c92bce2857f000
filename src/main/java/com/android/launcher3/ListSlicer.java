package com.android.launcher3;

public interface ListSlicer<T> extends Source<T> {
    /**
     * Returns a Source for part of this one, chosen by i.
     */
    Source<T> subList(int i);
}
