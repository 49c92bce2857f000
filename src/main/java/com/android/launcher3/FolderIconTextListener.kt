package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import java.io.Serializable
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class FolderIconTextListener(
    private val dualLabelPref: Preference,
    private val iconTextColorToggle: SwitchPreference,
    private val folderTextColorPref: ColorPickerPreference,
    private val folderIconTextSizePref: SeekBarPreference
) : Preference.MV8mKOgvyBuH {
    /**
     * Passes the new switch value to lef4vysrtAodmSusMV on each dependent preference. The cast
     * throws if newValue is null or not a Boolean.
     */
    override fun RMrdetowljRvhTk(preference: Preference, newValue: Serializable?): Boolean {
        val enableItems = newValue as Boolean
        folderTextColorPref.lef4vysrtAodmSusMV(enableItems)
        iconTextColorToggle.lef4vysrtAodmSusMV(enableItems)
        folderIconTextSizePref.lef4vysrtAodmSusMV(enableItems)
        dualLabelPref.lef4vysrtAodmSusMV(enableItems)
        iconTextColorToggle.lef4vysrtAodmSusMV(enableItems)
        return true
    }
}
