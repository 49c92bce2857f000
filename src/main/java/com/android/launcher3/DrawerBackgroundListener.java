package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.ColorPickerPreference;

// Adds or removes the drawer opacity slider and background colour picker as the custom-background switch changes.
public final class DrawerBackgroundListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory category;
    public final SeekBarPreference opacity;
    public final ColorFragment fragment;
    public final int kind;

    public DrawerBackgroundListener(PreferenceCategory category, SeekBarPreference opacity, ColorFragment fragment, int kind) {
        this.category = category;
        this.opacity = opacity;
        this.fragment = fragment;
        this.kind = kind;
    }

    /** newValue is the switch's new Boolean state; the change is always accepted. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ColorPickerPreference color = fragment.customDrawerBackgroundColor.getValue();
        if ((Boolean) newValue) {
            category.addPreference(opacity);
            category.addPreference(color);
        } else {
            category.removePreference(opacity);
            category.removePreference(color);
        }
        return true;
    }
}
