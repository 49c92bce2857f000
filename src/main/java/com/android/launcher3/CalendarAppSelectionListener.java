/*
 * Handles a tap in the calendar-app chooser dialog. The adapter turns the tapped row's position
 * into an app, and the choice goes to the default preferences and into the preference's summary
 * before the dialog closes. A row with no app clears both stored keys and restores the default
 * summary; any other row stores the package name and label.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;

import androidx.preference.Preference;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.widgets.Smartspace;

/** Stores the app picked in the Smartspace calendar-app chooser and shows its name as the preference's summary. */
public final class CalendarAppSelectionListener implements DialogInterface.OnClickListener {
    private final AppListAdapter adapter;
    private final Smartspace fragment;
    private final Preference preference;

    public CalendarAppSelectionListener(AppListAdapter adapter, Smartspace fragment, Preference preference) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index; a null item marks the row that picks no app.
        LauncherActivityInfo info = adapter.getItem(which);
        SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
        if (info == null) {
            // The "None" row forgets the app, so a tap on the date opens nothing.
            editor.remove("pref_calendar_app");
            editor.remove("pref_calendar_app_name");
            preference.setSummary(fragment.getString(R.string.calendar_to_launch_summary));
        } else {
            String name = info.getLabel().toString();
            // Both keys go into the same editor, so the package and its shown name are committed
            // together.
            editor.putString("pref_calendar_app", info.getApplicationInfo().packageName);
            editor.putString("pref_calendar_app_name", name);
            preference.setSummary(name);
        }
        // apply commits in the background; the summary has already been set, whether or not the
        // write has finished.
        editor.apply();
        dialog.dismiss();
    }
}
