/*
 * Marker interface that extends the Firebase ValueEncoder for T and adds no members of its own.
 */
package com.android.launcher3;

public interface ValueCallback<T> extends com.google.firebase.encoders.ValueEncoder<T> {
}
