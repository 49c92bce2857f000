/*
 * Generic factory that builds an object from a Firebase component container; the result is
 * returned untyped.
 */
package com.android.launcher3;

import com.google.firebase.components.ComponentContainer;

public interface Transform<T> {
    Object create(ComponentContainer componentContainer);
}
