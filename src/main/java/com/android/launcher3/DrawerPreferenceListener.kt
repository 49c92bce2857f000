/*
 * Applies a switch's new state to a set of dependent preferences. Each of the two constructors
 * fills the same five loosely typed fields for one use, and onPreferenceChange casts them back
 * according to caseIndex. With the first constructor, the slider, two glow colour pickers and
 * overflow slider are added to or removed from the category. With the second, the icon text
 * controls stay in the list and are only enabled or disabled.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference

import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

// caseIndex 0 shows or hides the drawer glow preferences, 1 changes the state of the icon text preferences.
class DrawerPreferenceListener : Preference.OnPreferenceChangeListener {
    val targetPreference: Preference
    val seekBarPreference: SeekBarPreference
    val linkedPreference: Preference
    /**
     * Holds the ColorFragment when caseIndex is 0 and the SwitchPreference when it is 1.
     */
    val extra: Any
    val caseIndex: Int

    constructor(
        appDrawerBackground: PreferenceCategory,
        glowOpacity: SeekBarPreference,
        fragment: ColorFragment,
        glowOverflow: SeekBarPreference
    ) {
        caseIndex = 0
        targetPreference = appDrawerBackground
        seekBarPreference = glowOpacity
        extra = fragment
        linkedPreference = glowOverflow
    }

    constructor(
        dualLabel: Preference,
        iconTextColorToggle: SwitchPreference,
        appDrawerIconTextColor: ColorPickerPreference,
        drawerIconTextSize: SeekBarPreference
    ) {
        caseIndex = 1
        targetPreference = appDrawerIconTextColor
        seekBarPreference = drawerIconTextSize
        linkedPreference = dualLabel
        extra = iconTextColorToggle
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return when (caseIndex) {
            0 -> {
                // These casts hold only because the first constructor stored these types. If
                // caseIndex and the fields ever disagree, a ClassCastException is thrown here.
                val category = targetPreference as PreferenceCategory
                val fragment = extra as ColorFragment
                val glowOverflow = linkedPreference as SeekBarPreference
                val checked = newValue as Boolean
                if (checked) {
                    category.addPreference(seekBarPreference)
                    // The glow colour pickers are read from the fragment on each change rather
                    // than stored, so the listener always uses the fragment's current values.
                    category.addPreference(fragment.customGradientTopGlowColor.value)
                    category.addPreference(fragment.customGradientBottomGlowColor.value)
                    category.addPreference(glowOverflow)
                } else {
                    category.removePreference(seekBarPreference)
                    category.removePreference(fragment.customGradientTopGlowColor.value)
                    category.removePreference(fragment.customGradientBottomGlowColor.value)
                    category.removePreference(glowOverflow)
                }
                // Returning true lets the switch keep its new value.
                true
            }
            else -> {
                val iconTextColor = targetPreference as ColorPickerPreference
                val iconTextColorToggle = extra as SwitchPreference
                val checked = newValue as Boolean
                // All four controls follow the switch, including the toggle passed to the
                // constructor, so turning the switch off greys them out together.
                iconTextColor.setEnabled(checked)
                seekBarPreference.setEnabled(checked)
                linkedPreference.setEnabled(checked)
                iconTextColorToggle.setEnabled(checked)
                true
            }
        }
    }
}
