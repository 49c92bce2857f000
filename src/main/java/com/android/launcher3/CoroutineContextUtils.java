/*
 * Helpers for coroutine contexts: mergeAttributes joins two contexts and rewrites Copyable
 * elements, using UnwrapMapper for the right-hand side. bindDelegate walks a continuation's caller
 * frames to find a ThreadLocalAccessor and stores a PendingPreferenceIntent in it.
 */
package com.android.launcher3;

public final class CoroutineContextUtils {

    // Combines two contexts, copying or merging copyable elements of the left one
    public static final CoroutineContext mergeAttributes(CoroutineContext left, CoroutineContext right, boolean copy) {
        // Each side is folded from FALSE with FlagKey; if both give false, the plain
        // left.plus(right) at the end is used.
        boolean leftHasUnwrap = ((Boolean) left.fold(Boolean.FALSE, FlagKey.INSTANCE)).booleanValue();
        boolean rightHasUnwrap = ((Boolean) right.fold(Boolean.FALSE, FlagKey.INSTANCE)).booleanValue();
        if (leftHasUnwrap || rightHasUnwrap) {
            // The right context is held in a mutable ref so the Merger can drop keys from it that
            // it has already handled on the left.
            ObjectRef<CoroutineContext> ref = new ObjectRef<>();
            ref.value = right;
            CoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
            final class Merger extends Lambda implements TwoArgFunction {

                Merger() {
                    super(2);
                }

                @Override
                public final Object compute(Object acc, Object element) {
                    CoroutineContext acc2 = (CoroutineContext) acc;
                    CoroutineContext.Element h = (CoroutineContext.Element) element;
                    CoroutineContext result = h;
                    // Elements that are not Copyable are added to the result unchanged.
                    if (!(result instanceof Copyable)) {
                        return acc2.plus(result);
                    }
                    // No element with this key on the right: keep the left element, or its copy()
                    // when copy is true.
                    if (ref.value.get(h.getKey()) == null) {
                        Copyable copyable = (Copyable) result;
                        result = copyable;
                        if (copy) {
                            result = copyable.copy();
                        }
                    } else {
                        // A clash on this key: remove it from the right and add the left element's
                        // unwrap() result instead, so the right element is not added later.
                        ref.value = ref.value.minusKey(h.getKey());
                        result = ((Copyable) result).unwrap();
                    }
                    return acc2.plus(result);
                }
            }
            final Merger merger = new Merger();
            CoroutineContext fold = left.fold(emptyCoroutineContext, merger);
            // Only when the right side was flagged are its remaining elements passed through
            // UnwrapMapper.
            if (rightHasUnwrap) {
                ref.value = ref.value.fold(emptyCoroutineContext, UnwrapMapper.INSTANCE);
            }
            // The remaining right elements are added last, so they replace left elements with the
            // same key.
            return fold.plus(ref.value);
        }
        return left.plus(right);
    }

    /**
     * Returns null unless the continuation is a CoroutineFrame and the context holds a
     * SelfKeyedContextElement.instance entry. The start frame is never taken as the accessor, only
     * its callers.
     */
    public static final ThreadLocalAccessor<?> bindDelegate(Continuation<?> continuation, CoroutineContext coroutineContext, Object delegateTo) {
        ThreadLocalAccessor threadLocalAccessor = null;
        if (!(continuation instanceof CoroutineFrame)) {
            return null;
        }
        if (!(coroutineContext.get(SelfKeyedContextElement.instance) != null)) {
            return null;
        }
        CoroutineFrame callerFrame = (CoroutineFrame) continuation;
        // Walk up the caller frames until a root or an accessor is found
        while (!(callerFrame instanceof CancellableRoot)) {
            callerFrame = callerFrame.getCallerFrame();
            if (callerFrame == null) {
                break;
            }
            if (callerFrame instanceof ThreadLocalAccessor) {
                threadLocalAccessor = (ThreadLocalAccessor) callerFrame;
                break;
            }
        }
        // When no accessor is found (a root or a null caller is reached), nothing is stored and
        // null is returned.
        if (threadLocalAccessor != null) {
            PendingPreferenceIntent pendingPreferenceIntent = new PendingPreferenceIntent<>(coroutineContext, delegateTo);
            threadLocalAccessor.valueRef.set(pendingPreferenceIntent);
        }
        return threadLocalAccessor;
    }
}
