package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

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
                && App.ServiceLocatorKt.getInstance().firstRun) {
            ConnectivityReceiverCoroutine block = new ConnectivityReceiverCoroutine(null);
            // Launched in the global scope on the IO dispatcher: the reload reads and commits
            // preferences and deletes files. firstRun is not cleared here but later, when the
            // coroutine body runs.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, block);
        }
    }
}
