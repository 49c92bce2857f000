package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class FolderIconTextListener(
    private val dualLabelPref: Preference,
    private val iconTextColorToggle: SwitchPreference,
    private val folderTextColorPref: ColorPickerPreference,
    private val folderIconTextSizePref: SeekBarPreference
) : Preference.OnPreferenceChangeListener {
    /**
     * Passes the new switch value to setEnabled on each dependent preference. The cast
     * throws if newValue is null or not a Boolean.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val enableItems = newValue as Boolean
        folderTextColorPref.setEnabled(enableItems)
        iconTextColorToggle.setEnabled(enableItems)
        folderIconTextSizePref.setEnabled(enableItems)
        dualLabelPref.setEnabled(enableItems)
        iconTextColorToggle.setEnabled(enableItems)
        return true
    }
}
