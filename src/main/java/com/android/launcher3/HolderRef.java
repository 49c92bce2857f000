package com.android.launcher3;

// Refers to the view holder an item is bound to; null while it is bound to none.
public final class HolderRef<T> {
    public T holder;
}
