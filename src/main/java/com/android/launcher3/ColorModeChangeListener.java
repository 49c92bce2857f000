package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.preferences.ColorPickerPreference;

// Enables the back-shape colour picker only for the "static" colour mode while the back shape is drawn.
public final class ColorModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final IconographyFragment fragment;
    public final ColorPickerPreference color;
    public final SwitchPreference backShape;
    public final int kind;

    public ColorModeChangeListener(IconographyFragment fragment, ColorPickerPreference color,
            SwitchPreference backShape, int kind) {
        this.fragment = fragment;
        this.color = color;
        this.backShape = backShape;
        this.kind = kind;
    }

    /** newValue is the list's new String value; the change is always accepted. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        color.setEnabled("static".equals(newValue) && backShape.isChecked());
        return true;
    }
}
