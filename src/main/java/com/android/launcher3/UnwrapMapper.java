/*
 * Fold step that builds a context element by element. Each CopyableThreadContextElement is
 * replaced by its copyForChild() result; other elements are added unchanged. CoroutineContextUtils
 * uses it for the right-hand side of a merge.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlin.jvm.internal.Lambda;
public final class UnwrapMapper extends Lambda implements TwoArgFunction {
    public static final UnwrapMapper INSTANCE = new UnwrapMapper();

    public UnwrapMapper() {
        super(2);
    }

    @Override
    public final Object compute(Object element, Object key) {
        CoroutineContext acc = (CoroutineContext) element;
        CoroutineContext.Element h = (CoroutineContext.Element) key;
        return acc.plus(h instanceof CopyableThreadContextElement ? ((CopyableThreadContextElement) h).copyForChild() : h);
    }
}
