/*
 * Reacts to a change of the custom-icons switch by enabling or disabling seven preference entries
 * at once, reading the incoming value rather than the switch's checked state. Turning it on while
 * the label switch is unchecked enables showLabel and iconSize but leaves the five label options
 * disabled.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Home screen "custom icons" switch: the label switch and icon size follow it; the label options
 * follow it only while labels are shown.
 */
public final class WorkspaceCustomColorListener implements Preference.OnPreferenceChangeListener {
    /**
     * The label switch's checked state also gates the five label options below.
     */
    private final SwitchPreference showLabel;
    private final SeekBarPreference iconSize;
    private final ColorPickerPreference textColor;
    private final SeekBarPreference textScale;
    private final SwitchPreference shadow;
    private final Preference multiLines;
    private final SwitchPreference textColorToggle;

    public WorkspaceCustomColorListener(SwitchPreference showLabel, SeekBarPreference iconSize,
            ColorPickerPreference textColor, SeekBarPreference textScale, SwitchPreference shadow,
            Preference multiLines, SwitchPreference textColorToggle) {
        this.showLabel = showLabel;
        this.iconSize = iconSize;
        this.textColor = textColor;
        this.textScale = textScale;
        this.shadow = shadow;
        this.multiLines = multiLines;
        this.textColorToggle = textColorToggle;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, or this cast throws ClassCastException.
        boolean enabled = (Boolean) newValue;
        boolean labelOptions = enabled && showLabel.isChecked();
        showLabel.setEnabled(enabled);
        iconSize.setEnabled(enabled);
        textColor.setEnabled(labelOptions);
        textScale.setEnabled(labelOptions);
        shadow.setEnabled(labelOptions);
        multiLines.setEnabled(labelOptions);
        textColorToggle.setEnabled(labelOptions);
        // Returning true lets the new value be stored.
        return true;
    }
}
