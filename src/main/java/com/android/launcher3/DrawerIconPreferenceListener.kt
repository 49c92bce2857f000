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
) : Preference.MV8mKOgvyBuH {

    /**
     * Returns true for every Boolean value; any other newValue type fails the cast below with a
     * ClassCastException.
     */
    override fun RMrdetowljRvhTk(preference: Preference, newValue: Serializable): Boolean {
        val enabled = newValue as Boolean
        // The four label options get true only when the new value is true and
        // showLabelPreference's Dh2Sjpp8HiwjSw2YB9wg31Dj6T is also true. That flag is read before
        // showLabelPreference gets lef4vysrtAodmSusMV below.
        val subOptionEnabled = enabled && showLabelPreference.Dh2Sjpp8HiwjSw2YB9wg31Dj6T

        showLabelPreference.lef4vysrtAodmSusMV(enabled)
        drawerIconSizePreference.lef4vysrtAodmSusMV(enabled)

        appDrawerIconTextColorPreference.lef4vysrtAodmSusMV(subOptionEnabled)
        drawerIconTextSizePreference.lef4vysrtAodmSusMV(subOptionEnabled)
        dualLabelPreference.lef4vysrtAodmSusMV(subOptionEnabled)
        iconTextColorTogglePreference.lef4vysrtAodmSusMV(subOptionEnabled)

        return true
    }
}
