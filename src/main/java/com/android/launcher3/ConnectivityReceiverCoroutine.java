/*
 * Coroutine body that reloads the launcher through the service locator and only then clears
 * firstRun, so if the reload throws, the flag stays set and a later connectivity broadcast can
 * retry. create and invoke each build a fresh instance bound to the given continuation, and invoke
 * runs the body at once with Unit as the resume value.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import projekt.launcher.App;

@DebugMetadata(c = "projekt.launcher.receivers.ConnectivityReceiver$onReceive$1", f = "ConnectivityReceiver.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityReceiverCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any reload or flag change
        // happens.
        ResultKt.throwOnFailure(result);
        App.ServiceLocatorKt.reloadLauncher();
        App.ServiceLocatorKt.getInstance().firstRun = false;
        return Unit.INSTANCE;
    }

    public ConnectivityReceiverCoroutine(Continuation<? super ConnectivityReceiverCoroutine> continuation) {
        // Arity 2 matches the scope and continuation arguments of Function2.
        super(2, (Continuation<Object>) (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj,
            Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConnectivityReceiverCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj1) {
        return new ConnectivityReceiverCoroutine((Continuation) obj1).invokeSuspend(Unit.INSTANCE);
    }
}
