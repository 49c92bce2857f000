/*
 * Marker subtype of Source, adding no members of its own.
 */
package com.android.launcher3;

public interface ValueSource<V> extends Source<V> {}
