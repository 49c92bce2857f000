/*
 * Singleton coroutine context element that is also its own key. getKey returns this, so the
 * instance itself serves as the lookup key. fold applies the operation once to this element. plus,
 * get and minusKey delegate to Kotlin's default CoroutineContext implementations.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class SelfKeyedContextElement implements CoroutineContext.Element,
        CoroutineContext.Key<SelfKeyedContextElement> {
    public static final SelfKeyedContextElement instance = new SelfKeyedContextElement();

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this;
    }

    @Override
    public final <R> R fold(R initial,
            Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The default returns this element when the key is this instance, and null for any other
        // key.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // The default yields the empty context when the key is this instance, and this element
        // otherwise.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
