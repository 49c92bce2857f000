/*
 * Enables or disables the workspace label preferences when a boolean preference changes. The new
 * value alone controls the label toggle and the icon size, while the label styling preferences
 * also need the label toggle to be checked.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference

import java.io.Serializable

import projekt.launcher.fragments.theming.iconography.IconDesktopFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class PreferenceChangeListener2(
    private val showLabelWorkspace: SwitchPreference,
    private val workspaceIconSize: SeekBarPreference,
    private val workspaceIconTextColor: ColorPickerPreference,
    private val workspaceIconTextSize: SeekBarPreference,
    private val shadowPreference: SwitchPreference,
    private val dualLabel: Preference,
    private val iconTextColorToggle: SwitchPreference
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val workspaceIconKeys: Array<String> = IconDesktopFragment.workspaceIconKeys
        // newValue must be a Boolean, or this cast throws ClassCastException.
        val show = newValue as Boolean
        // Reads the toggle's current checked state, so a new value of true with the toggle off
        // leaves the styling preferences disabled.
        val enable = show && showLabelWorkspace.isChecked
        showLabelWorkspace.setEnabled(show)
        workspaceIconSize.setEnabled(show)
        workspaceIconTextColor.setEnabled(enable)
        workspaceIconTextSize.setEnabled(enable)
        shadowPreference.setEnabled(enable)
        dualLabel.setEnabled(enable)
        iconTextColorToggle.setEnabled(enable)
        // Returning true always lets the new value be stored.
        return true
    }
}
