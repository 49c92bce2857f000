/*
 * Sits between the events switch and the calendar permission request. It stores the smartspace
 * fragment and five related preferences, then on each change starts a Dexter check for
 * READ_CALENDAR and gives every stored object to a new CalendarPermissionListener. Because it
 * returns false, the preference does not keep the value itself.
 */
package com.android.launcher3;

import android.Manifest;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.Dexter;

import projekt.launcher.fragments.layout.widgets.Smartspace;

/**
 * Change listener of the smartspace events switch: asks for the calendar permission, and the
 * permission answer applies the new value.
 */
public final class SmartspaceEventsListener implements Preference.OnPreferenceChangeListener {
    /**
     * None of these fields is read here except smartspace; each is passed unchanged to the
     * listener built on every change.
     */
    public final Smartspace smartspace;
    public final SwitchPreference timePreference;
    public final SwitchPreference datePreference;
    public final CalendarSelection calendarSelection;
    public final Preference eventsPreference;
    public final SwitchPreference eventsSwitch;

    public SmartspaceEventsListener(Smartspace smartspace, SwitchPreference timePreference,
            SwitchPreference datePreference, CalendarSelection calendarSelection,
            Preference eventsPreference, SwitchPreference eventsSwitch) {
        this.smartspace = smartspace;
        this.timePreference = timePreference;
        this.datePreference = datePreference;
        this.calendarSelection = calendarSelection;
        this.eventsPreference = eventsPreference;
        this.eventsSwitch = eventsSwitch;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A new request and listener are made per change, and the cast throws ClassCastException
        // if newValue is not a Boolean.
        Dexter.withContext(smartspace.requireContext())
                .withPermission(Manifest.permission.READ_CALENDAR)
                .withListener(new CalendarPermissionListener(timePreference, (Boolean) newValue,
                        datePreference, smartspace, calendarSelection, eventsPreference, eventsSwitch))
                .check();
        // The switch is set by the permission listener once the user has answered.
        return false;
    }
}
