package com.android.launcher3;

import androidx.preference.Preference;

import projekt.launcher.fragments.layout.widgets.Smartspace;

/**
 * Change listener of a switch that shows its dependent preference only while the switch is on.
 * Kind 6 is the smartspace weather switch, whose temperature unit follows it too.
 */
public final class CallbackAdapter implements Preference.OnPreferenceChangeListener {
    public final Object fragment;
    public final int kind;
    public final Preference dependent;

    public CallbackAdapter(Object fragment, int kind, Preference dependent) {
        this.fragment = fragment;
        this.kind = kind;
        this.dependent = dependent;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean on = Boolean.TRUE.equals(newValue);
        if (kind == 6) {
            ((Preference) ((Smartspace) fragment).temperatureUnitPreference.getValue()).setVisible(on);
        }
        dependent.setVisible(on);
        return true;
    }
}
