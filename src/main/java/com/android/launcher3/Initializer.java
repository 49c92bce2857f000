/*
 * Builds a component from a Context and names the initializers it depends on.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
