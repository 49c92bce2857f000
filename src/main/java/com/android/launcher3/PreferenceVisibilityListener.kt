/*
 * Adds a color picker to a preference category or removes it, following the new Boolean value of a
 * switch. kind chooses which of the fragment's pickers is moved, and the change is always
 * accepted.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.preferences.ColorPickerPreference

/**
 * Adds the matching color preference to [category] when the switch is turned on
 * and removes it again when the switch is turned off.
 */
class PreferenceVisibilityListener(
    val category: PreferenceCategory,
    val fragment: ColorFragment,
    val kind: Int,
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(
        preference: Preference,
        serializable: Any,
    ): Boolean {
        // Kind 0 selects the smartspace color picker. Every other value, such as 1 or -3, falls
        // through to the dock indicator color picker.
        when (kind) {
            0 ->
                if (serializable as Boolean) {
                    category.addPreference(
                        fragment.smartspaceColor.value as ColorPickerPreference,
                    )
                } else {
                    category.removePreference(
                        fragment.smartspaceColor.value as ColorPickerPreference,
                    )
                }

            else ->
                if (serializable as Boolean) {
                    category.addPreference(
                        fragment.dockIndicatorColor.value as ColorPickerPreference,
                    )
                } else {
                    category.removePreference(
                        fragment.dockIndicatorColor.value as ColorPickerPreference,
                    )
                }
        }
        // Returning true lets the switch keep its new state.
        return true
    }
}
