/*
 * Wraps one target whose expected type depends on kind. Both invoke and handleCancellation go
 * through the same kind switch, so the target must be a Disposable for kind 0 and a Function1
 * otherwise, or the casts throw.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * Cancellation handler:
 * <br/>- Kind 0 disposes the target on cancellation.
 * <br/>- Any other kind invokes the target with the cause on cancellation.
 */
public final class CancellableHandler extends BaseContinuation {

    public final Object target;
    public final int kind;

    public CancellableHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleCancellation(Throwable e) {
        switch (kind) {
            case 0:
                ((Disposable)target).dispose();
                break;
            default:
                ((Function1)target).invoke(e);
                break;
        }
    }

    @Override
    public final Object invoke(Object th) {
        switch (kind) {
            case 0:
                handleCancellation((Throwable) th);
                break;
            default:
                handleCancellation((Throwable) th);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "DisposeOnCancel[" + ((Disposable) target) + "]";
            default:
                // Function kinds show the target's simple class name plus HttpUtils.hexIdentity of
                // this handler, not the function's own toString.
                return "InvokeOnCancel[" + ((Function1) target).getClass().getSimpleName() + '@' + HttpUtils.hexIdentity(this) + ']';
        }
    }
}
