/*
 * Enables or disables five label preferences together when the label switch changes, going by the
 * new value passed in rather than the switch's state. Unlike WorkspaceCustomColorListener, it does
 * not check the custom-icons switch, so turning labels on enables these options even while custom
 * icons are off.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/** Home screen label switch: the label colour, size, shadow, line and colour-toggle options follow it. */
public final class WorkspaceTextEnableListener implements Preference.OnPreferenceChangeListener {
    private final ColorPickerPreference textColor;
    private final SeekBarPreference textScale;
    private final SwitchPreference shadow;
    private final Preference multiLines;
    private final SwitchPreference textColorToggle;

    public WorkspaceTextEnableListener(ColorPickerPreference textColor, SeekBarPreference textScale,
            SwitchPreference shadow, Preference multiLines, SwitchPreference textColorToggle) {
        this.textColor = textColor;
        this.textScale = textScale;
        this.shadow = shadow;
        this.multiLines = multiLines;
        this.textColorToggle = textColorToggle;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, or this cast throws.
        boolean enabled = (Boolean) newValue;
        textColor.setEnabled(enabled);
        textScale.setEnabled(enabled);
        shadow.setEnabled(enabled);
        multiLines.setEnabled(enabled);
        textColorToggle.setEnabled(enabled);
        // Returning true lets the new value be stored.
        return true;
    }
}
