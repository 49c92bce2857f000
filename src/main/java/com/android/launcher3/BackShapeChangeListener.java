package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Objects;

import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.preferences.ColorPickerPreference;

// Enables the back-shape colour settings (and, below Android O, the shape override) with the back-shape switch.
public final class BackShapeChangeListener implements Preference.OnPreferenceChangeListener {
    public final IconographyFragment fragment;
    public final ListPreference colorMode;
    public final ColorPickerPreference color;
    public final Preference shapeOverride;

    public BackShapeChangeListener(IconographyFragment fragment, ListPreference colorMode,
            ColorPickerPreference color, Preference shapeOverride) {
        this.fragment = fragment;
        this.colorMode = colorMode;
        this.color = color;
        this.shapeOverride = shapeOverride;
    }

    /** newValue is the switch's new Boolean state; the change is always accepted. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean drawBackShape = (Boolean) newValue;
        colorMode.setEnabled(drawBackShape);
        // The fixed colour applies only in the "static" colour mode.
        color.setEnabled(drawBackShape && Objects.equals(colorMode.getValue(), "static"));
        // From O on the shape override does not depend on the back shape (see IconographyFragment).
        if (!LauncherUtilsKt.isAtLeastApi26) {
            shapeOverride.setEnabled(drawBackShape);
        }
        return true;
    }
}
