package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.JsonReader;

import androidx.preference.ListPreference;

import com.android.quickstep.ActivityControlHelper;

import java.io.IOException;
import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * One class serves several callback interfaces. kind selects the behaviour in readFrom and apply;
 * the other methods ignore it.
 */
public final class TaggedTaskDispatcher implements ActionListener.Callback, ActivityControlHelper.AnimationFactory, CursorRegistry.Callback, ResultTransformer.Callback, JsonCallback.LazyInitializer, JsonCodecs.Callback, ValueSupplier {
    public final int kind;

    public TaggedTaskDispatcher(int i) {
        this.kind = i;
    }

    /**
     * The interfaces require this; it does nothing.
     */
    @Override
    public final void createActivityController(long j, int i) {
    }

    @Override
    public final Object createState(Context context) {
        // A new receiver is registered on every call to follow configuration changes. The returned
        // ConfigState is a separate object.
        ConfigChangeReceiver configChangeReceiver = new ConfigChangeReceiver(context);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
        configChangeReceiver.context.registerReceiver(configChangeReceiver, intentFilter);
        return new ConfigState(context);
    }

    @Override
    public final String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24. Older releases, and a missing
        // ApplicationInfo, give an empty string.
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public final void onRemoteAnimationReceived(RemoteAnimationTarget remoteAnimationTarget) {
    }

    @Override
    public final Object readFrom(JsonReader jsonReader) throws IOException {
        // kind 7 reads a collection; every other kind reads a single value.
        switch (this.kind) {
            case 7:
                return JsonCodecs.readCollection(jsonReader);
            default:
                return JsonCodecs.readValue(jsonReader);
        }
    }

    @Override
    public final void onTransitionCancelled() {
    }

    @Override
    public final Object apply(Object obj) {
        CursorColumns cursorColumns;
        // This method never returns. Every kind rethrows the given Throwable inside a
        // LockTimeoutException: kind 3 reports the database open, and all other kinds report the
        // lock.
        switch (this.kind) {
            case 3:
                Throwable openError = (Throwable) obj;
                cursorColumns = CursorRegistry.columns;
                throw new LockTimeoutException("Timed out while trying to open db.", openError);
            default:
                Throwable lockError = (Throwable) obj;
                cursorColumns = CursorRegistry.columns;
                throw new LockTimeoutException("Timed out while trying to acquire the lock.", lockError);
        }
    }

    @Override
    public final void onResult(Object obj) {
        PendingPreferenceIntent pendingPreferenceIntent = (PendingPreferenceIntent) obj;
        String[] excludedKeys = GesturesFragment.excludedPreferenceKeys;
        Intent intent = (Intent) pendingPreferenceIntent.intent;
        // Acts only when the result carries an Intent under the shortcut INTENT extra; any other
        // result is ignored.
        if (intent != null && Intent.class.isInstance(intent.getParcelableExtra("android.intent.extra.shortcut.INTENT"))) {
            String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
            // Copies the inner intent and puts the shortcut name on it, so that a single URI holds
            // both.
            Intent shortcutIntent = new Intent((Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT"));
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", stringExtra);
            ListPreference listPreference = (ListPreference) pendingPreferenceIntent.preference;
            String actionPackage = listPreference.xfvAiCzbBMl7q2j8j0yIEAfHv0U().getString("action_package");
            // Without action_package there is no key to store under, so the preference is left
            // unchanged.
            if (actionPackage != null) {
                HashSet listeners = App.connectListeners;
                SharedPreferences.Editor edit = App.ServiceLocatorKt.getDefaultPrefs().edit();
                // The shortcut is stored as a URI string under the package key. commit writes
                // synchronously, so the value is saved before the preference changes below.
                edit.putString(actionPackage, shortcutIntent.toUri(0));
                edit.commit();
                // reset the value first so the change to the shortcut entry is always delivered
                listPreference.LRXvUfzWqppV4IAPyOu("");
                listPreference.LRXvUfzWqppV4IAPyOu("custom_shortcut");
            }
        }
    }

    @Override
    public final void onValueProvided(ValueProvider2 valueProvider2) {
    }
}
