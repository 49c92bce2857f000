/*
 * Adapts a no-argument action to fragment lifecycle callbacks. The one overridden callback checks
 * that both arguments are non-null and then runs the action, without using which fragment
 * triggered it.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks {
    public final Function0 listener;

    public FragmentLifecycleAdapter(FragmentEventAction action) {
        this.listener = action;
    }

    @Override
    public final void Hs5NKLQPR5OufHYdpnapvd5m18j(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        this.listener.invoke();
    }
}
