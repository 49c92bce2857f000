/*
 * Callback that receives a result wrapped in an Event of type T.
 */
package com.android.launcher3;

public interface ResultCallback2<T> {
    void onResult(Event<T> event);
}
