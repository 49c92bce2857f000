/*
 * Supplies the summary text for a gesture-action list preference. For the two custom values it
 * reads a key from the preference's "action_package" extra and looks that key up in the default
 * preferences. A custom app uses the stored package name to find the app's label. A custom
 * shortcut parses the stored intent URI and uses its shortcut name extra or the label of the
 * resolved activity. The label is put into the dynamic summary string. On any gap or failure the
 * summary falls back to the list entry.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class CustomActionSummaryProvider implements Preference.SummaryProvider {
    public final GesturesFragment fragment;

    public CustomActionSummaryProvider(GesturesFragment gesturesFragment) {
        this.fragment = gesturesFragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        String label;
        ListPreference listPreference = (ListPreference) preference;
        CharSequence summary;
        if (Intrinsics.areEqual(listPreference.getValue(), "custom_app")) {
            String actionKey = listPreference.getExtras().getString("action_package");
            if (actionKey != null) {
                HashSet listeners = App.connectListeners;
                // The stored value is the package name. It is null when nothing was saved, and the
                // code then falls through to the plain entry.
                String packageName = App.ServiceLocatorKt.getDefaultPrefs().getString(actionKey, null);
                if (packageName != null) {
                    PackageManager packageManager = this.fragment.requireContext().getPackageManager();
                    try {
                        String format = this.fragment.getString(R.string.gesture_action_custom_app_dynamic);
                        Object[] args = new Object[1];
                        // getApplicationInfo throws NameNotFoundException when the package is not
                        // installed, which the catch below handles by clearing the value.
                        args[0] = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager);
                        // The format string gets one argument. If the label is "Camera", the
                        // summary is that string with "Camera" in its placeholder.
                        summary = String.format(format, Arrays.copyOf(args, 1));
                        return summary;
                    } catch (PackageManager.NameNotFoundException ignored) {
                        // The stored package is no longer installed, so setValue is called
                        // with an empty string before falling back.
                        listPreference.setValue("");
                    }
                }
            }
            // Reached when there is no key, no stored package, or the catch has cleared the value,
            // so the entry shown matches whatever value is now set.
            summary = listPreference.getEntry();
        } else if (Intrinsics.areEqual(listPreference.getValue(), "custom_shortcut")) {
            String actionKey = listPreference.getExtras().getString("action_package");
            if (actionKey != null) {
                HashSet listeners = App.connectListeners;
                String shortcutUri = App.ServiceLocatorKt.getDefaultPrefs().getString(actionKey, null);
                if (shortcutUri != null) {
                    try {
                        // A malformed stored string makes parseUri throw URISyntaxException, which
                        // is caught below and clears the value.
                        Intent intent = Intent.parseUri(shortcutUri, 0);
                        String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
                        // An explicit shortcut name extra wins. Only without one is the intent
                        // resolved to an activity for its label.
                        if (stringExtra == null) {
                            ResolveInfo resolveInfo = this.fragment.requireContext().getPackageManager().resolveActivity(intent, 0);
                            if (resolveInfo == null) {
                                // The target activity is no longer installed, as in the custom
                                // app case.
                                listPreference.setValue("");
                                // Returns here directly, which gives the same result as falling
                                // through to the entry after the value is cleared.
                                return listPreference.getEntry();
                            }
                            label = resolveInfo.loadLabel(this.fragment.requireContext().getPackageManager()).toString();
                        } else {
                            label = stringExtra;
                        }
                        String format = this.fragment.getString(R.string.gesture_action_custom_app_dynamic);
                        Object[] args = new Object[1];
                        args[0] = label;
                        CharSequence formatted = String.format(format, Arrays.copyOf(args, 1));
                        return formatted;
                    } catch (URISyntaxException ignored) {
                        listPreference.setValue("");
                    }
                }
            }
            summary = listPreference.getEntry();
        } else {
            // Any other value, including null, which Intrinsics.areEqual compares without
            // throwing, shows the plain entry text.
            summary = listPreference.getEntry();
        }
        return summary;
    }
}
