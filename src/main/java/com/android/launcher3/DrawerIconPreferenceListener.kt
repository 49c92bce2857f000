package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import java.io.Serializable
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class DrawerIconPreferenceListener(
    private val showLabelPreference: SwitchPreference,
    private val drawerIconSizePreference: SeekBarPreference,
    private val appDrawerIconTextColorPreference: ColorPickerPreference,
    private val drawerIconTextSizePreference: SeekBarPreference,
    private val dualLabelPreference: Preference,
    private val iconTextColorTogglePreference: SwitchPreference,
) : Preference.OnPreferenceChangeListener {

    /**
     * Returns true for every Boolean value; any other newValue type fails the cast below with a
     * ClassCastException.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val enabled = newValue as Boolean
        // The four label options get true only when the new value is true and
        // showLabelPreference's isChecked is also true. That flag is read before
        // showLabelPreference gets setEnabled below.
        val subOptionEnabled = enabled && showLabelPreference.isChecked

        showLabelPreference.setEnabled(enabled)
        drawerIconSizePreference.setEnabled(enabled)

        appDrawerIconTextColorPreference.setEnabled(subOptionEnabled)
        drawerIconTextSizePreference.setEnabled(subOptionEnabled)
        dualLabelPreference.setEnabled(subOptionEnabled)
        iconTextColorTogglePreference.setEnabled(subOptionEnabled)

        return true
    }
}
