/*
 * Implements several unrelated callback interfaces in one class, with the int kind chosen at
 * construction deciding the behaviour of readFrom and apply, the only methods that read it.
 * createState registers a receiver for configuration-change broadcasts and returns a new
 * InvariantDeviceProfile, and getMinSdkVersion reports the app's minimum SDK as text.
 * onActivityResult stores a picked shortcut intent in the default preferences and updates the
 * matching ListPreference. The other interface methods have empty bodies.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.JsonReader;
import android.view.RemoteAnimationTarget;

import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.preference.ListPreference;

import com.android.quickstep.ActivityControlHelper;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.HashSet;

import kotlin.Pair;

import projekt.launcher.App;
import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class TaggedTaskDispatcher implements ActionListener.Callback, ActivityControlHelper.AnimationFactory, Function<Object, Object>, ResultTransformer.Callback, JsonCallback.LazyInitializer, JsonCodecs.Callback, ActivityResultCallback {
    /**
     * Selector for readFrom and apply: 7 reads a JSON collection, 3 picks the database-open
     * message, and any other value takes the default branch of each switch.
     */
    public final int kind;

    public TaggedTaskDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void createActivityController(long j, int i) {
    }

    @Override
    public final Object createState(Context context) {
        // A new receiver is registered on every call to follow configuration changes. The returned
        // InvariantDeviceProfile is a separate object.
        ConfigChangeReceiver configChangeReceiver = new ConfigChangeReceiver(context);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
        configChangeReceiver.context.registerReceiver(configChangeReceiver, intentFilter);
        return new InvariantDeviceProfile(context);
    }

    @Override
    public final String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so on older devices, or with no
        // ApplicationInfo, the result is the empty string; otherwise a minimum of 21 becomes "21".
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public final void onRemoteAnimationReceived(RemoteAnimationTarget remoteAnimationTarget) {
    }

    @Override
    public final Object readFrom(JsonReader jsonReader) throws IOException {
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
        // This method never returns. Every kind rethrows the given Throwable inside a
        // SynchronizationException: kind 3 reports the database open, and all other kinds report
        // the lock.
        switch (this.kind) {
            case 3:
                Throwable openError = (Throwable) obj;
                throw new SynchronizationException("Timed out while trying to open db.", openError);
            default:
                Throwable lockError = (Throwable) obj;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", lockError);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is the (preference, result intent) pair from GesturesFragment's contract.
        Pair pendingPreferenceIntent = (Pair) obj;
        String[] excludedKeys = GesturesFragment.excludedPreferenceKeys;
        Intent intent = (Intent) pendingPreferenceIntent.getSecond();
        // The result is acted on only when the shortcut-intent extra is present and really is an
        // Intent; a result with no data intent leaves everything unchanged.
        if (intent != null && Intent.class.isInstance(intent.getParcelableExtra("android.intent.extra.shortcut.INTENT"))) {
            String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
            // A copy of the picked intent gets the shortcut name as an extra, so both travel
            // together when the intent is turned into a URI below.
            Intent shortcutIntent = new Intent((Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT"));
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", stringExtra);
            ListPreference listPreference = (ListPreference) pendingPreferenceIntent.getFirst();
            // The preference's extras name the preferences key to write; without action_package
            // nothing is stored and the preference keeps its value.
            String actionPackage = listPreference.getExtras().getString("action_package");
            if (actionPackage != null) {
                HashSet listeners = App.connectListeners;
                SharedPreferences.Editor edit = App.ServiceLocatorKt.getDefaultPrefs().edit();
                // toUri(0) flattens the intent, extras included, into a string stored under the
                // action_package key.
                edit.putString(actionPackage, shortcutIntent.toUri(0));
                // commit writes synchronously, so the URI is persisted before the preference value
                // changes below.
                edit.commit();
                // reset the value first so the change to the shortcut entry is always delivered
                listPreference.setValue("");
                listPreference.setValue("custom_shortcut");
            }
        }
    }

    @Override
    public final void onReady(ValueProvider2 valueProvider2) {
    }
}
