/*
 * A function value that takes two arguments and gives an R from compute.
 */
package com.android.launcher3;

import kotlin.jvm.internal.FunctionBase;

public interface TwoArgFunction<P1, P2, R> extends FunctionBase<R> {
    R compute(P1 param1, P2 param2);
}
