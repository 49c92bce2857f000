/*
 * Keeps a multi-choice dialog's calendar selection in step with shared preferences. Each checkbox
 * toggle adds or removes the calendar string at the clicked index in the caller's set, then writes
 * the whole set back. The set is shared with whoever built the listener, so that caller sees every
 * change as it happens.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class CalendarChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Set<String> selected;
    public final String[] calendars;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        int defaultIndex = Smartspace.DEFAULT_INDEX;
        Set<String> set = this.selected;
        Intrinsics.checkNotNullParameter(set, "$selected");
        String[] strArr = this.calendars;
        Intrinsics.checkNotNullParameter(strArr, "$parseableCalendars");
        // The index which must lie within calendars; an out-of-range index throws before any
        // preference is written.
        if (isChecked) {
            set.add(strArr[which]);
        } else {
            set.remove(strArr[which]);
        }
        HashSet connectListeners = App.connectListeners;
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        prefsManager.getClass();
        SharedPreferences.Editor editor = prefsManager.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // Adding a name that is already present or removing one that is absent leaves the set
        // unchanged, yet it is still rewritten; commit writes synchronously.
        editor.putStringSet("pref_calendar_events_values", set);
        editor.commit();
    }

    public CalendarChoiceListener(Set set, String[] strArr) {
        this.selected = set;
        this.calendars = strArr;
    }
}
