/*
 * A click listener that couples two switch preferences, with the mode choosing the rule: mode 0
 * enables the first switch only while the second is unchecked, and any other mode, when the first
 * switch is checked, unchecks the second and stores false for the smartspace time key.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import projekt.launcher.App;

public final class WidgetSwitchListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final SwitchPreference firstSwitch;
    public final SwitchPreference secondSwitch;

    public WidgetSwitchListener(SwitchPreference switchPreference, SwitchPreference switchPreference2, int i) {
        this.mode = i;
        this.firstSwitch = switchPreference;
        this.secondSwitch = switchPreference2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.mode;
        TwoStatePreference twoStatePreference = this.secondSwitch;
        SwitchPreference switchPreference = this.firstSwitch;
        switch (i) {
            case 0:
                // Qsb icon colours: original and accent coloured icons.
                switchPreference.setEnabled(!twoStatePreference.isChecked());
                return true;
            default:
                // Smartspace: date and time.
                if (switchPreference.isChecked()) {
                    twoStatePreference.setChecked(false);
                    SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
                    editor.putBoolean("pref_smartspace_show_time", false);
                    // commit writes synchronously, so the key is stored as false before the click
                    // returns; returning false reports the click as not handled.
                    editor.commit();
                }
                return false;
        }
    }
}
