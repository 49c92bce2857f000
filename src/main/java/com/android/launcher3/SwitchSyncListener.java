package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * The name Qsb and Smartspace give WidgetSwitchListener: keeps two switches in step when one is
 * clicked (kind 0: first usable only while second is off; kind 1: first on turns second off).
 */
public final class SwitchSyncListener implements Preference.OnPreferenceClickListener {
    public final WidgetSwitchListener listener;

    public SwitchSyncListener(SwitchPreference first, SwitchPreference second, int kind) {
        this.listener = new WidgetSwitchListener(first, second, kind);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return listener.onPreferenceClick(preference);
    }
}
