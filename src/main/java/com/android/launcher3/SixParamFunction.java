/*
 * Function interface over six parameter types and a result type R, adding no members to
 * FunctionBase.
 */
package com.android.launcher3;

import kotlin.jvm.internal.FunctionBase;

public interface SixParamFunction<P1, P2, P3, P4, P5, P6, R> extends FunctionBase<R> {
}
