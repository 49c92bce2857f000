/*
 * Keeps a settings category in step with a switch: turning the switch on adds the dependent colour
 * pickers to the category, and turning it off removes them. A caseIndex of 0 handles the two
 * search bar colour pickers, and any other value handles the scroll indicator colour picker.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import projekt.launcher.fragments.theming.ColorFragment

// Adds or removes the colour pickers that depend on a switch; caseIndex selects the group.
class ColorPreferenceListener(
    val category: PreferenceCategory,
    val fragment: ColorFragment,
    val caseIndex: Int
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (caseIndex) {
            0 -> {
                // newValue must be a Boolean, or this cast throws. Returning true lets the switch
                // store its new value.
                val checked = newValue as Boolean
                val horizontal = fragment.gIconQsbDrawerColor.value
                val vertical = fragment.drawerQsbColor.value
                if (checked) {
                    category.addPreference(vertical)
                    category.addPreference(horizontal)
                } else {
                    category.removePreference(vertical)
                    category.removePreference(horizontal)
                }
                return true
            }
            else -> {
                val checked = newValue as Boolean
                val indicatorColor = fragment.drawerScrollIndicatorColor.value
                if (checked) {
                    category.addPreference(indicatorColor)
                } else {
                    category.removePreference(indicatorColor)
                }
                return true
            }
        }
    }
}
