/*
 * A Kotlin function type whose invoke takes a request, an Integer and a callback, and returns
 * Unit.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionBase;
public interface ThreeArgCallback<P1, P2, P3, R> extends FunctionBase<R> {
    Unit invoke(Object request, Integer memUse, Object callback);
}
