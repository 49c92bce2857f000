package com.android.launcher3;

// Something that supplies values of type V; ValueSource is its marker subtype.
public interface Source<V> {
}
