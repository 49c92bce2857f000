package com.android.launcher3;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The background step of the first start: "add icon to home" gets the interface screen's default
 * unless it was already chosen, and the step is marked done so that it never runs again.
 */
public final class AddIconPrefInitTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LauncherPrefs launcherPrefs;

    public AddIconPrefInitTask(LauncherPrefs launcherPrefs, Continuation<?> completion) {
        this.launcherPrefs = launcherPrefs;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SharedPreferences prefs = launcherPrefs.prefs;
        SharedPreferences.Editor edit = prefs.edit();
        if (!prefs.contains("pref_add_icon_to_home")) {
            edit.putBoolean("pref_add_icon_to_home", false);
        }
        edit.putBoolean("pref_add_icon_to_home_initialized", true).apply();
        return Unit.INSTANCE;
    }
}
