package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;

import androidx.preference.ListPreference;

import projekt.launcher.App;

/** Stores the app picked in a gesture's app chooser under the gesture's package key and sets the gesture to open it. */
public final class PackageChooserListener implements DialogInterface.OnClickListener {
    private final AppListAdapter adapter;
    private final ListPreference preference;
    private final String packageKey;

    public PackageChooserListener(AppListAdapter adapter, ListPreference preference, String packageKey) {
        this.adapter = adapter;
        this.preference = preference;
        this.packageKey = packageKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherActivityInfo info = adapter.getItem(which);
        SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
        if (info == null) {
            // The "None" row forgets the stored app and sets the gesture to do nothing.
            editor.remove(packageKey);
            editor.commit();
            preference.setValue("");
        } else {
            // commit writes synchronously, so the package is stored before the value changes.
            editor.putString(packageKey, info.getApplicationInfo().packageName);
            editor.commit();
            // Reset first so the change to the custom app entry is always delivered.
            preference.setValue("");
            preference.setValue("custom_app");
        }
        dialog.dismiss();
    }
}
