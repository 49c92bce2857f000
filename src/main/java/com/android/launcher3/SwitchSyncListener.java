package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.App;

/**
 * Keeps two switches in step when one is clicked. Kind 0: first is usable only while second is
 * off. Kind 1: first being on turns second off.
 */
public final class SwitchSyncListener implements Preference.OnPreferenceClickListener {
    public final SwitchPreference first;
    public final SwitchPreference second;
    public final int kind;

    public SwitchSyncListener(SwitchPreference first, SwitchPreference second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            first.setEnabled(!second.isChecked());
            return true;
        }
        if (first.isChecked()) {
            second.setChecked(false);
            // The other switch's key is written at once, so the smartspace reads both new values.
            App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean(second.getKey(), false).commit();
        }
        return false;
    }
}
