package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import projekt.launcher.App;

public final class ConnectivityReceiver extends BroadcastReceiver {

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Acts only on a connectivity change that reports a connection, and only while firstRun is
        // set. A missing no-connectivity extra counts as connected.
        if (Intrinsics.areEqual(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())
                && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                && App.Companion.getInstance().firstRun) {
            CoroutineContext launchContext = LaunchContext.INSTANCE;
            ConnectivityReceiverCoroutine block = new ConnectivityReceiverCoroutine(null);
            EmptyCoroutineContext scopeContext = EmptyCoroutineContext.INSTANCE;
            // Default-argument mask of the launch call: only the start mode is defaulted.
            if ((2 & 1) != 0) {
                launchContext = scopeContext;
            }
            int start;
            // The mask is constant, so start is always 1 and the lazy branch below never runs.
            if ((2 & 2) != 0) {
                start = 1;
            } else {
                start = 0;
            }
            // The scope context is empty, so only the launch context contributes.
            CoroutineContext combined = CoroutineContexts.combine(scopeContext, launchContext, true);
            CoroutineDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
            // Without an interceptor in the context, the default dispatcher is added.
            if (combined != defaultDispatcher
                    && combined.get(ContinuationInterceptor.Key.INSTANCE) == null) {
                combined = combined.plus(defaultDispatcher);
            }
            AbstractCoroutine<Unit> coroutine;
            if (start == 2) {
                coroutine = new LazyStandaloneCoroutine(combined, block);
            } else {
                coroutine = new StandaloneCoroutine(combined, true);
            }
            // firstRun is not cleared here but later, when the coroutine body runs.
            coroutine.start(start, coroutine, block);
        }
    }
}
